/*
 * Shows the profile of one zodiac sign. The index comes from the key_zodiac extra and is 0 when
 * missing. It selects the dates, name, drawable and profile text shown, and the content layout
 * becomes visible two seconds after creation. If MainActivity created the shared ads manager and
 * the user is not premium, an ad is shown on arrival.
 */
package info.syviren.horoscope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.BaseActivity;

import info.syviren.daily.horoscope.R;
import preferences.BillingUtils;

public class PerfilesActivity extends BaseActivity {

    private static void showLayout(RelativeLayout relativeLayout) {
        relativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_perfiles);
        final RelativeLayout relativeLayout= findViewById(R.id.rlPerfiles);
        // postDelayed on the view itself schedules the reveal on the UI thread 2000 ms after
        // onCreate.
        relativeLayout.postDelayed(() -> showLayout(relativeLayout),2000);

        TextView tvPerfil = findViewById(R.id.tvPerfil);
        ImageView ivSigno = findViewById(R.id.ivSelectedZodiac);
        TextView tvSigno = findViewById(R.id.tvZodiacName);
        TextView tvFechas = findViewById(R.id.tvDates);
        Intent intent = getIntent();
        int signoSeleccionado = intent.getIntExtra("key_zodiac", 0);
        // The same index feeds fechasArray, signosArray, the drawable lookup and getProfileText,
        // so all of them must follow one sign order.
        tvFechas.setText(getResources().getStringArray(R.array.fechasArray)[signoSeleccionado]);
        ivSigno.setBackgroundResource(
                ForecastActivity.getZodiacDrawable(signoSeleccionado));
        tvSigno.setText(getResources().getStringArray(R.array.signosArray)[signoSeleccionado]);
        tvPerfil.setText(getProfileText(signoSeleccionado));
        if(ForecastActivity.adsManager != null && !BillingUtils.isPremium())
            ForecastActivity.adsManager.show(this);
    }

    /**
     * Returns the string resource id of the profile for index 0 (aries) through 11 (piscis). Any
     * other index gives 0.
     */
    private int getProfileText(int zodiac) {
        switch (zodiac) {
            case 0:
                return R.string.aries_perfil;
            case 1:
                return R.string.tauro_perfil;
            case 2:
                return R.string.geminis_perfil;
            case 3:
                return R.string.cancer_perfil;
            case 4:
                return R.string.leo_perfil;
            case 5:
                return R.string.virgo_perfil;
            case 6:
                return R.string.libra_perfil;
            case 7:
                return R.string.escorpio_perfil;
            case 8:
                return R.string.sagitario_perfil;
            case 9:
                return R.string.capricornio_perfil;
            case 10:
                return R.string.acuario_perfil;
            case 11:
                return R.string.piscis_perfil;
        }
        return 0;
    }

}
