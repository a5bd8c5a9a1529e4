/*
 * Shows the compatibility between two signs chosen in CompatibilidadActivity. The two indices from
 * its extras pick the localized names and drawables. The same indices are turned into fixed
 * uppercase keys for ForecastLoader.loadCompatibility, whose result fills six text fields:
 * general, love, intimacy, friendship, family and work. The content is revealed two seconds after
 * creation. An ad is shown when the shared ads manager exists and the user is not premium.
 */
package info.syviren.horoscope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.BaseActivity;

import compatibility.CompatibilityResult;
import forecast.ForecastLoader;
import info.syviren.daily.horoscope.R;
import preferences.BillingUtils;

public class VerCompatibilidadActivity extends BaseActivity {

    private String getSignName(int zodiacIndex)
    {
        // Lookup keys for ForecastLoader in index order 0 to 11. They stay in this fixed form
        // whatever the display language, while the names shown on screen come from signosArray.
        String[] signsNames = {
                "ARIES",
                "TAURO",
                "GEMINIS",
                "CANCER",
                "LEO",
                "VIRGO",
                "LIBRA",
                "ESCORPIO",
                "SAGITARIO",
                "CAPRICORNIO",
                "ACUARIO",
                "PISCIS"
        };
        return signsNames[zodiacIndex];
    }

    private static void showLayout(RelativeLayout relativeLayout) {
        relativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_ver_compatibilidad);
        final RelativeLayout relativeLayout= findViewById(R.id.rlVerCompatibilidad);
        relativeLayout.postDelayed(() -> showLayout(relativeLayout),2000);

        ImageView ivSigno1 = findViewById(R.id.ivSigno1);
        ImageView ivSigno2 = findViewById(R.id.ivSigno2);
        TextView tvSigno1 = findViewById(R.id.tvSigno1);
        TextView tvSigno2 = findViewById(R.id.tvSigno2);
        Intent intent = getIntent();
        String[] signos = getResources().getStringArray(R.array.signosArray);
        // Both extras default to -1 when absent. Callers must pass indices 0 to 11, because the
        // values index the arrays directly.
        int signoIndex1 = intent.getIntExtra(CompatibilidadActivity.EXTRA_SIGNO_1,
                -1);
        int signoIndex2 = intent.getIntExtra(CompatibilidadActivity.EXTRA_SIGNO_2,
                -1);
        tvSigno1.setText(signos[signoIndex1]);
        tvSigno2.setText(signos[signoIndex2]);
        ivSigno1.setBackgroundResource(
                ForecastActivity.getZodiacDrawable(signoIndex1));
        ivSigno2.setBackgroundResource(
                ForecastActivity.getZodiacDrawable(signoIndex2));
        TextView tvGeneral = findViewById(R.id.tvGeneral);
        TextView tvAmor = findViewById(R.id.tvAmor);
        TextView tvIntimidad = findViewById(R.id.tvIntimidad);
        TextView tvAmistad = findViewById(R.id.tvAmistad);
        TextView tvFamilia = findViewById(R.id.tvFamilia);
        TextView tvTrabajo = findViewById(R.id.tvTrabajo);
        // For example, indices 0 and 4 look up the pair ARIES and LEO.
        CompatibilityResult compatibilidad =
                ForecastLoader.loadCompatibility(this, getSignName(signoIndex1),
                        getSignName(signoIndex2));
        tvGeneral.setText(compatibilidad.getGeneral());
        tvAmistad.setText(compatibilidad.getFriendship());
        tvAmor.setText(compatibilidad.getLove());
        tvFamilia.setText(compatibilidad.getFamily());
        tvIntimidad.setText(compatibilidad.getIntimacy());
        tvTrabajo.setText(compatibilidad.getWork());
        if(ForecastActivity.adsManager != null && !BillingUtils.isPremium())
            ForecastActivity.adsManager.show(this);
    }

}
