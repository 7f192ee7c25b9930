/*
 * Checks that field p, placed in a TextInputLayout with an adapter, takes the layout's hint, sizes
 * itself to the widest adapter item plus the end icon up to the width allowed, and shows a list on
 * an icon tap that writes the picked item into the field. Touch exploration is switched on for the
 * whole check.
 */
package c.c.a.b.z;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PopupFieldTest {

    @Test
    public void pickFromPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        TextInputLayout layout = new TextInputLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Delay").build());
        // inputType none means the field takes no typed text, so its content can come only from
        // the list.
        p field = new p(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build());
        layout.addView(field);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"1 min", "a very long delay entry"});
        field.setAdapter(adapter);
        activity.setContentView(layout);
        assertEquals("Delay", field.getHint());

        // Item 1 is the longer entry; measuring it with spec 0 (UNSPECIFIED) gives its natural
        // width, the expected content width.
        View widest = adapter.getView(1, null, layout);
        widest.measure(0, 0);
        // With 5000 px allowed, the field's width is the widest item plus the end icon; with only
        // 20 px it is clamped to 20.
        layout.measure(makeMeasureSpec(5000, AT_MOST), 0);
        View icon = layout.getEndIconView();
        assertEquals(widest.getMeasuredWidth() + icon.getMeasuredWidth(), field.getMeasuredWidth());
        layout.measure(makeMeasureSpec(20, AT_MOST), 0);
        assertEquals(20, field.getMeasuredWidth());

        // field.e.a() is expected true after the icon tap and false again once item 1 is picked,
        // and the field then shows that item's text.
        icon.performClick();
        assertTrue(field.e.a());
        field.e.d.performItemClick(null, 1, 1);
        assertEquals(adapter.getItem(1), field.getText().toString());
        assertFalse(field.e.a());
    }
}
