package com.fenrelor.myworld.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenrelor.myworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The caption of a MyImageButton, at a density other than one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MyImageButtonTest {

    /** mib_textsize 14sp is 28 px at density 2, scaled once. */
    @Test
    public void theCaptionSizeIsScaledOnce() {
        MyImageButton b = new MyImageButton(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.mib_textsize, "14sp").build());
        assertEquals(28f, ((TextView) b.findViewById(R.id.ttv)).getTextSize(), 0.01f);
    }
}
