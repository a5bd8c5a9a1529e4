/*
 * Checks the sign-based screens: the profile opened from the chooser in profile mode, the
 * compatibility picker with its two slots and its result, and the date picker that names a sign.
 * Signs are found by their index tag through sign, which ForecastTest also uses. Indices follow
 * the zodiac from Aries at 0, as the names asserted for 0, 7 and 9 show.
 */
package info.syviren.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import compatibility.CompatibilityResult;
import forecast.ForecastLoader;
import info.syviren.daily.horoscope.R;

/** Sign profiles, the compatibility of two signs, and the sign of a date. */
@RunWith(RobolectricTestRunner.class)
public class SignsTest {

    /**
     * key_tipo 1 puts the chooser in profile mode, so tapping sign 7 opens PerfilesActivity for
     * Escorpio with its dates, text and image.
     */
    @Test
    public void profileOfTheTappedSign() throws Exception {
        Intent profiles = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class).putExtra("key_tipo", 1);
        ChooseActivity choose = Apps.start(ChooseActivity.class, profiles).get();
        sign(choose, 7).performClick();
        Apps.idleFor(Duration.ofSeconds(2));
        PerfilesActivity profile = Apps.follow(PerfilesActivity.class).get();
        assertEquals("Escorpio", text(profile, R.id.tvZodiacName));
        assertEquals("23 oct – 21 nov", text(profile, R.id.tvDates));
        assertEquals(profile.getString(R.string.escorpio_perfil), text(profile, R.id.tvPerfil));
        assertEquals(R.drawable.z_escorpio,
                shadowOf(profile.findViewById(R.id.ivSelectedZodiac).getBackground()).getCreatedFromResId());
    }

    /**
     * Picking 0, 4 and then 9 leaves Capricornio first and Aries second, so the third pick drops
     * sign 4. The check button does nothing while a slot is empty.
     */
    @Test
    public void twoPickedSignsOpenTheirCompatibility() throws Exception {
        ActivityController<CompatibilidadActivity> controller = Apps.start(CompatibilidadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompatibilidadActivity.class));
        CompatibilidadActivity picker = controller.get();
        pick(picker, 0);
        picker.onClickVerCompatibilidad(null); // one slot empty: nothing opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pick(picker, 4);
        pick(picker, 9); // a third pick rotates
        assertEquals("Capricornio", text(picker, R.id.tvSigno1));
        assertEquals("Aries", text(picker, R.id.tvSigno2));
        picker.onClickVerCompatibilidad(null);
        VerCompatibilidadActivity result = Apps.follow(VerCompatibilidadActivity.class).get();
        assertEquals("Capricornio", text(result, R.id.tvSigno1));
        assertEquals("Aries", text(result, R.id.tvSigno2));
        // The result screen shows Capricornio first, yet the texts are loaded as ARIES then
        // CAPRICORNIO. This holds because a pair's order does not change its texts, as the next
        // test checks.
        CompatibilityResult texts = ForecastLoader.loadCompatibility(result, "ARIES", "CAPRICORNIO");
        assertEquals(texts.getGeneral(), text(result, R.id.tvGeneral));
        assertEquals(texts.getWork(), text(result, R.id.tvTrabajo));

        controller.pause().stop().restart().resume(); // back: both slots cleared
        assertEquals("", text(picker, R.id.tvSigno1));
        pick(picker, 2);
        // A pick after the reset fills the first slot again and makes it visible.
        assertTrue(picker.findViewById(R.id.tvSigno1).isShown());
    }

    /**
     * The love and family texts for LEO and PISCIS must match whichever sign comes first.
     */
    @Test
    public void compatibilityOfAPairIsTheSameInEitherOrder() {
        CompatibilityResult one = ForecastLoader.loadCompatibility(RuntimeEnvironment.getApplication(), "LEO", "PISCIS");
        CompatibilityResult other = ForecastLoader.loadCompatibility(RuntimeEnvironment.getApplication(), "PISCIS", "LEO");
        assertEquals(one.getLove(), other.getLove());
        assertEquals(one.getFamily(), other.getFamily());
    }

    /**
     * DatePicker months count from 0, so month 2 is March: 20 March gives Piscis and 21 March, the
     * first day of its range, gives Aries. The result panel stays hidden until a date is chosen.
     */
    @Test
    public void aDateShowsItsSignOnEachSideOfABoundary() {
        WhatSignActivity screen = Apps.launch(WhatSignActivity.class);
        View panel = screen.findViewById(R.id.rlSigno);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        DatePicker picker = screen.findViewById(R.id.datePicker);
        picker.updateDate(2000, 2, 20);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Piscis", text(screen, R.id.tvZodiacName));
        picker.updateDate(2000, 2, 21);
        assertEquals("Aries", text(screen, R.id.tvZodiacName));
        assertEquals("21 mar – 20 abr", text(screen, R.id.tvDates));
    }

    /**
     * Taps a sign and lets two seconds run so the pick is taken before the next one.
     */
    private static void pick(CompatibilidadActivity picker, int sign) {
        sign(picker, sign).performClick();
        Apps.idleFor(Duration.ofSeconds(2));
    }

    /** The sign's image on the screen (tagged with its index). */
    static View sign(Activity activity, int sign) {
        // Searches the whole window, so one helper serves every screen; index 7 is found by the
        // tag "7".
        return activity.getWindow().getDecorView().findViewWithTag(Integer.toString(sign));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
