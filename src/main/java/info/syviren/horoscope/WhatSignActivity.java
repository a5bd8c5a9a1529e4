/*
 * Works out a zodiac sign from a date. The DatePicker starts on today. Each date change maps the
 * day and month to a sign index, which selects the drawable, dates and name shown. The result
 * panel updates and fades in only when the index differs from the last one, which is kept in
 * signoSeleccionado.
 */
package info.syviren.horoscope;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.BaseActivity;

import info.syviren.daily.horoscope.R;

import java.util.Calendar;

public class WhatSignActivity extends BaseActivity {

    /**
     * Stays -1 until the first date change, so the first pick always shows the panel.
     */
    private int signoSeleccionado = -1;

    private void updateSign(ImageView ivSigno, TextView tvFechas,
                            String[] fechasArray, TextView tvSigno, String[] signosArray,
                            DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        int day = picker.getDayOfMonth();
        // DatePicker months run 0 to 11, while getZodiacIndex expects 1 to 12, so March arrives as
        // 2 and becomes 3.
        int month = picker.getMonth() + 1;
        int zodiac = getZodiacIndex(day, month);
        // A change within one sign leaves the panel and its animation alone. For example, moving
        // from 1 to 10 April keeps index 0.
        if (zodiac != signoSeleccionado) {
            signoSeleccionado = zodiac;
            ivSigno.setBackgroundResource(ForecastActivity
                    .getZodiacDrawable(zodiac));
            tvFechas.setText(fechasArray[zodiac]);
            tvSigno.setText(signosArray[zodiac]);
            RelativeLayout relativeLayout = findViewById(R.id.rlSigno);
            final Animation appear = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.startAnimation(appear);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_what_sign);
        final String[] signos = getResources().getStringArray(R.array.signosArray);
        final String[] fechas = getResources().getStringArray(R.array.fechasArray);
        final ImageView ivSigno = findViewById(R.id.ivSelectedZodiac);
        final TextView tvSigno = findViewById(R.id.tvZodiacName);
        final TextView tvFechas = findViewById(R.id.tvDates);
        DatePicker picker= findViewById(R.id.datePicker);
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Today's date is the initial selection. Calendar.MONTH is already 0-based, as DatePicker
        // expects.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), (view, year, monthOfYear, dayOfMonth) -> {
                    updateSign(ivSigno, tvFechas, fechas, tvSigno,
                        signos, view, year, monthOfYear, dayOfMonth);
                });
    }

    // Maps a day and a month (1-12) to the index of the sign in signosArray
    private int getZodiacIndex(int day, int month) {
        // Each month splits at one cut-off day: before it comes the earlier sign, from it on the
        // next. For example, 20 March gives 11 and 21 March gives 0; 21 December gives 8 and 22
        // December gives 9. A month outside 1 to 12 returns -1.
        switch (month) {
            case 12:
                return (day < 22) ? 8 : 9;
            case 1:
                return (day < 21) ? 9 : 10;
            case 2:
                return (day < 20) ? 10 : 11;
            case 3:
                return (day < 21) ? 11 : 0;
            case 4:
                return (day < 21) ? 0 : 1;
            case 5:
                return (day < 22) ? 1 : 2;
            case 6:
                return (day < 22) ? 2 : 3;
            case 7:
                return (day < 23) ? 3 : 4;
            case 8:
                return (day < 23) ? 4 : 5;
            case 9:
                return (day < 23) ? 5 : 6;
            case 10:
                return (day < 23) ? 6 : 7;
            case 11:
                return (day < 22) ? 7 : 8;
        }
        return -1;
    }

}
