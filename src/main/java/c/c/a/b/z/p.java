/*
 * A text field with a dropdown list of adapter items, adjusted for use inside a TextInputLayout.
 * The constructor styles the field, builds the k0 held in e, and hands it this view, the current
 * adapter and an o listener; setAdapter keeps e on the same adapter afterwards. b() finds the
 * nearest TextInputLayout ancestor, which getHint, onAttachedToWindow and onMeasure all depend on.
 * onMeasure widens an AT_MOST width to fit up to 15 adapter items plus padding and the end icon.
 * showDropDown calls e.i() instead of the normal dropdown when the field has input type 0 and
 * touch exploration is on.
 */
package c.c.a.b.z;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import b.b.i.d_2;
import b.b.i.k0;

import c.c.a.b.a0.a.a_2;
import c.c.a.b.b_2;
import c.c.a.b.r.j;

import com.ellevo.IntruderCheck.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public class p extends d_2 {
  /**
   * Can be null if the system service is unavailable, so showDropDown checks it before use.
   */
  public final AccessibilityManager f;
  /**
   * Reused by every onMeasure call to receive the background padding, so measuring allocates no
   * new Rect.
   */
  public final Rect g = new Rect();
  /**
   * Built once in the constructor; onMeasure reads its state and background, and showDropDown may
   * call its i() in place of the superclass dropdown.
   */
  public final k0 e;

  public p(Context context, AttributeSet attrs) {
    // The context is first passed through a_2.a with the same style attribute, and the result is
    // what the superclass stores.
    super(a_2.a(context, attrs, R.attr.autoCompleteTextViewStyle, 0), attrs, R.attr.autoCompleteTextViewStyle);
    // Reassigned from getContext() so the attribute and service lookups below use the context
    // given to super, not the raw argument.
    context = this.getContext();
    // The TypedArray must be recycled, which happens as the last step of the constructor.
    TypedArray attributes = j.d(context, attrs, b_2.j, R.attr.autoCompleteTextViewStyle, R.style.Widget_AppCompat_AutoCompleteTextView);
    // Editing is removed only when attribute 0 is present and equals 0; an absent attribute leaves
    // the field editable.
    if (attributes.hasValue(0) && attributes.getInt(0, 0) == 0) {
      this.setKeyListener(null);
    }

    this.f = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    this.e = new k0(context, null, R.attr.listPopupWindowStyle, 0);
    this.e.s(true);
    this.e.q = this;
    // The popup does not make room for the keyboard.
    this.e.A.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    // The constructor passes the adapter once, and setAdapter passes it again on every change, so
    // e always lists what the field holds.
    this.e.o(this.getAdapter());
    this.e.r = new o(this);
    attributes.recycle();
  }

  // puts the selected item's text into the field without filtering
  public static void a(p view, Object selectedItem) {
    view.setText(view.convertSelectionToString(selectedItem), false);
  }

  public final TextInputLayout b() {
    // Walks the whole parent chain on each call and returns the nearest match, or null when the
    // view is not inside a TextInputLayout.
    for(ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof TextInputLayout) {
        return (TextInputLayout)parent;
      }
    }

    return null;
  }

  @Override
  public CharSequence getHint() {
    TextInputLayout textInputLayout = this.b();
    // When such a layout exists and its flag B is set, the layout's hint is reported instead of
    // the view's own.
    if (textInputLayout != null && textInputLayout.B) {
      return textInputLayout.getHint();
    }
    return super.getHint();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    TextInputLayout textInputLayout = this.b();
    // Locale.ENGLISH keeps the lowercasing independent of the device language, such as a Turkish
    // dotted/dotless i. The empty hint is set only when the own hint is null, the layout flag is
    // set and the manufacturer matches.
    if (textInputLayout != null && textInputLayout.B && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
      this.setHint("");
    }

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only an AT_MOST width is widened; exact widths keep the superclass result.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
      int width = this.getMeasuredWidth();
      ListAdapter adapter = this.getAdapter();
      TextInputLayout textInputLayout = this.b();
      int popupWidth = 0;
      if (adapter != null) {
        if (textInputLayout != null) {
          // UNSPECIFIED specs let each item report its natural width, not one limited by the
          // field.
          int w = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
          int h = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
          // Starts at the selected row when e.a() is true, otherwise at 0. Example: 40 items and
          // row 30 selected gives end = min(40, 45) = 40 and start = 40 - 15 = 25, so rows 25 to
          // 39 are measured; with 5 items, rows 0 to 4 are measured.
          int start = Math.max(0, !this.e.a() ? -1 : this.e.d.getSelectedItemPosition());
          int end = Math.min(adapter.getCount(), start + 15);
          start = Math.max(0, end - 15);
          View itemView = null;

          int viewType = 0;
          // A view is handed back to getView as a convert view only while the view type stays the
          // same. It is dropped on a type change so the adapter never gets a view of another type.
          for(int position = start; position < end; ++position) {
            int positionType = adapter.getItemViewType(position);
            if (positionType != viewType) {
              viewType = positionType;
              itemView = null;
            }

            itemView = adapter.getView(position, itemView, textInputLayout);
            // Views without layout params cannot be measured, so WRAP_CONTENT params are given
            // first.
            if (itemView.getLayoutParams() == null) {
              itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            itemView.measure(w, h);
            popupWidth = Math.max(popupWidth, itemView.getMeasuredWidth());
          }

          // The background's padding is added so the widest item still fits inside the popup
          // frame.
          Drawable background = this.e.n();
          if (background != null) {
            background.getPadding(this.g);
            popupWidth += this.g.left + this.g.right;
          }

          // Room for the end icon so it does not cover the text. With no adapter or no
          // TextInputLayout, popupWidth stays 0.
          popupWidth += textInputLayout.getEndIconView().getMeasuredWidth();
        }
      }

      // Takes the larger of the superclass width and popupWidth, capped at the spec size. Example:
      // measured 200, popupWidth 260 and limit 300 give 260; with a limit of 240 the result is
      // 240.
      this.setMeasuredDimension(Math.min(Math.max(width, popupWidth), MeasureSpec.getSize(widthMeasureSpec)), this.getMeasuredHeight());
    }

  }

  @Override
  public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
    super.setAdapter(adapter);
    // Reads back getAdapter() after the superclass stores it, so e and the field hold the same
    // adapter.
    this.e.o(this.getAdapter());
  }

  @Override
  public void showDropDown() {
    // Input type 0 is InputType.TYPE_NULL. Only in that case, and with touch exploration on, does
    // e.i() run and return early.
    if (this.getInputType() == 0) {
      AccessibilityManager accessibilityManager = this.f;
      if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
        this.e.i();
        return;
      }
    }

    super.showDropDown();
  }
}
