package info.syviren.horoscope;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import appopen.ads.AppOpenAdManager;

import common.BaseActivity;

import forecast.ForecastData;
import forecast.ForecastLoader;

import info.syviren.daily.horoscope.R;
import preferences.BillingUtils;

import java.util.Calendar;
import java.util.List;

public class ForecastActivity extends BaseActivity {

    /**
     * May be null. The banner is shown only when it is set and the user is not premium.
     */
    public static AdsManager adsManager;

    private TextView zodiacName, dates, currentDate, astralWeather, mood, money, work, love, color,
            number, compatibility;
    private ImageView zodiacImage, whatsAppIcon, twitterIcon, instagramIcon, facebookIcon, copyIcon, shareButton;
    private int zodiacIndex;
    private ProgressDialog progressDialog;
    private ForecastTask forecastTask;
    private ScrollView scrollView;
    private RelativeLayout cardLayout;
    private LinearLayout emptyLayout;

    /**
     * Maps zodiac index 0–11 (aries first) to its drawable. Any other value, including negatives,
     * falls through to piscis.
     */
    public static int getZodiacDrawable(int zodiac) {
        if (zodiac == 0) return R.drawable.z_aries;
        if (zodiac == 1) return R.drawable.z_tauro;
        if (zodiac == 2) return R.drawable.z_geminis;
        if (zodiac == 3) return R.drawable.z_cancer;
        if (zodiac == 4) return R.drawable.z_leo;
        if (zodiac == 5) return R.drawable.z_virgo;
        if (zodiac == 6) return R.drawable.z_libra;
        if (zodiac == 7) return R.drawable.z_escorpio;
        if (zodiac == 8) return R.drawable.z_sagitario;
        if (zodiac == 9) return R.drawable.z_capricornio;
        if (zodiac == 10) return R.drawable.z_acuario;
        return R.drawable.z_piscis;
    }

    // Acceso al cuadro desde el listener de la animación
    static RelativeLayout getCardLayout(ForecastActivity activity) {
        return activity.cardLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_forecast);

        // Inicialización principal
        RelativeLayout principal = findViewById(R.id.rlForecast);

        // The main layout stays hidden until 2000 ms after creation. The lambda runs on the UI
        // thread through the view's message queue.
        principal.postDelayed(() -> showCard(principal), 2000);

        // Puntero al resto de elementos
        zodiacImage = findViewById(R.id.ivSelectedZodiac);
        zodiacName = findViewById(R.id.tvZodiacName);
        dates = findViewById(R.id.tvDates);
        currentDate = findViewById(R.id.tvCurrentDate);
        astralWeather = findViewById(R.id.tvPronosticoClimaAstral);
        mood = findViewById(R.id.tvPronosticoTuAnimo);
        money = findViewById(R.id.tvPronosticoDinero);
        love = findViewById(R.id.tvPronosticoAmor);
        work = findViewById(R.id.tvPronosticoTrabajo);
        color = findViewById(R.id.tvPronosticoColor);
        number = findViewById(R.id.tvPronosticoNumero);
        compatibility = findViewById(R.id.tvPronosticoCompatibilidad);
        whatsAppIcon = findViewById(R.id.ivWhatsApp);
        twitterIcon = findViewById(R.id.ivTwitter);
        instagramIcon = findViewById(R.id.ivInstagram);
        facebookIcon = findViewById(R.id.ivFacebook);
        copyIcon = findViewById(R.id.ivCopy);

        // Obtiene el intent
        Intent intent = getIntent();

        // Es el único parámetro posible, con lo cuál podemos dar por hecho que vamos a tener el intent "key_zodiac"
        zodiacIndex = intent.getIntExtra("key_zodiac", 0);

        // Estable el dibujo del zodiaco seleccionado...
        zodiacImage.setBackgroundResource(getZodiacDrawable(zodiacIndex));

        // Inicializa el botón de compartir
        shareButton = findViewById(R.id.ivShare);
        shareButton.setBackgroundResource(R.drawable.ic_share);

        // Referencia al scrollview y cuadro para deslizar hacia arriba...
        scrollView = findViewById(R.id.svProsnostico);
        cardLayout = findViewById(R.id.rlCuadro);
        emptyLayout = findViewById(R.id.llVacio);
        final Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);


        //...y lanzamos la operación asíncrona para obtener los datos
        forecastTask = new ForecastTask();
        forecastTask.execute();

        // View.setOnScrollChangeListener needs API 23. On older devices there is no scroll
        // tracking, so the card and spacer are shown permanently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    updateCardVisibility(animationFadeIn, animationFadeOut, view, scrollX, scrollY, oldScrollX, oldScrollY));
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);
        }

        // Banner
         if(adsManager != null && !BillingUtils.isPremium()){
             adsManager.showBanner(this);
       }
    }

    private static void showCard(RelativeLayout principal) {
        principal.setVisibility(View.VISIBLE);
    }

    private void updateCardVisibility(Animation animationFadeIn, Animation animationFadeOut, View view,
                                      int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        // canScrollVertically(1) is false at the bottom. The card fades in only if it is currently
        // INVISIBLE, so repeated scroll events at the bottom do nothing.
        if (!scrollView.canScrollVertically((1)) && cardLayout.getVisibility() == View.INVISIBLE)
        {
            cardLayout.setVisibility(View.VISIBLE);
            cardLayout.startAnimation(animationFadeIn);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // canScrollVertically(-1) is false at the top. The card stays VISIBLE while fading out,
        // and HideCardListener sets it INVISIBLE when the animation ends.
        if (!scrollView.canScrollVertically(-1) && cardLayout.getVisibility() == View.VISIBLE)
        {
            emptyLayout.setVisibility(View.GONE);
            cardLayout.startAnimation(animationFadeOut);
            animationFadeOut.setAnimationListener(new HideCardListener(this));
        }
    }

    /**
     * Comprueba si una aplicación está instalada, tomando como parámetro su "packageName".
     *
     * @param context     El contexto
     * @param packageName El packageName de la app a comprobar
     * @return Devuelve true si está instalada y false si no lo está
     */
    public boolean isAppInstalled(Context context, String packageName) {
        // A package with no launchable activity returns null here and counts as not installed.
        final PackageManager packageManager = context.getPackageManager();

        Intent intent = packageManager.getLaunchIntentForPackage(packageName);

        if (intent == null) return false;

        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Método para compartir. Hay estar pendiente y cambiar la imágen del botón compartir.
     *
     * @param view El botón compartir
     */
    public void onClickShare(View view) {
        // The tag holds the next action, not the current state: "open" means the menu is closed
        // and this click opens it. The view must carry a non-null tag, or this throws.
        if (view.getTag().equals("open")) {

            // Si el compartir no está abierto...
            view.setBackgroundResource(R.drawable.ic_close);

            // Animación
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            // Keeps the icons at the end state of the fade-in. Because of this, hideShareIcons
            // must clear the animation before hiding them.
            animation.setFillAfter(true);
            whatsAppIcon.startAnimation(animation);
            twitterIcon.startAnimation(animation);
            instagramIcon.startAnimation(animation);
            facebookIcon.startAnimation(animation);
            copyIcon.startAnimation(animation);

            // Hacemos visibles los iconos
            whatsAppIcon.setVisibility(View.VISIBLE);
            twitterIcon.setVisibility(View.VISIBLE);
            instagramIcon.setVisibility(View.VISIBLE);
            facebookIcon.setVisibility(View.VISIBLE);
            copyIcon.setVisibility(View.VISIBLE);

            // Cambiamos el TAG
            view.setTag("close");
        } else {
            // Al estar abierto...
            view.setBackgroundResource(R.drawable.ic_share);

            // Ocultamos las opciones...
            hideShareIcons();

            // Cambiamos el TAG
            view.setTag("open");
        }
    }

    /**
     * Muestra una alerta indicando que el contenido ha sido copiado al portapapeles y a continuación abre la app
     * deseada o la URL deseada
     *
     * @param textToCopy Texto a copiar...
     * @param title      Título que acompaña el aviso
     * @param message    Mensaje que acompaña el título
     * @param appToOpen  Packagename de la app a abrir. Si no está instalada, abrirá la versión web
     * @param urlToOpen  URL a de la web o la url alternativa si no tiene instalada la app a abrir
     */
    private void showCopyDialog(String textToCopy, int title, int message, final String appToOpen, final String urlToOpen) {
        // Copiamos al portapaleples
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.app_name), textToCopy);
        clipboard.setPrimaryClip(clip);
        // Muestra una alerta para indicarlo y actuar en consecuencia
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        // Not cancelable, so the only way out is OK, which then opens the app or URL.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(getString(message));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
                (dialog, which) -> openAppOrUrl(appToOpen, urlToOpen , dialog, which));
        alertDialog.show();
    }

    /**
     * Abre la app si está instalada o la URL en caso contrario a partir del packageName y el appstore
     *
     * @param packageNameToOpen Packagename de la app
     * @param url               URL de la página web
     */
    private void openAppOrUrl(String packageNameToOpen, String url, DialogInterface dialog, int which) {

        // Si viene vacío vamos hacia atrás
        if (packageNameToOpen == null) return;

        // Si tenemos instalada la aplicación, la abrimos
        AppOpenAdManager.showAd = false;
        // If the app is installed, its launcher activity opens. Otherwise the web URL opens.
        if (isAppInstalled(this, packageNameToOpen))
            startActivity(getPackageManager().getLaunchIntentForPackage(packageNameToOpen));
        else
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }

    // Compartir en las distintas redes sociales
    public void onClickShareWith(View view) {

        // Digo con quién quiero compartir !!!
        String sharedPackage = (String) view.getTag();

        // Símbolo del signo
        char icono = "♈♉♊♋♌♍♎♏♐♑♒♓".charAt(zodiacIndex);
        // The sign symbols are one UTF-16 char each, so charAt picks the right symbol for
        // zodiacIndex 0–11. Any other index throws StringIndexOutOfBoundsException.
        StringBuilder shareText = new StringBuilder();

        // Construye el texto
        shareText.append(icono + zodiacName.getText().toString().toUpperCase() +
                " (" + currentDate.getText() + ")" + icono + "\n\n");

        shareText.append("\uD83C\uDF1E" + getString(R.string.climaAstral).toUpperCase()
                + ": " + astralWeather.getText() + "\n\n");

        shareText.append("\uD83D\uDE42" + getString(R.string.tuAnimo).toUpperCase()
                + ": " + mood.getText() + "\n\n");

        shareText.append("\uD83D\uDCB0" + getString(R.string.dinero).toUpperCase()
                + ": " + money.getText() + "\n\n");

        shareText.append("\uD83C\uDFE6" + getString(R.string.trabajo).toUpperCase()
                + ": " + work.getText() + "\n\n");

        shareText.append('\u2665' + getString(R.string.amor).toUpperCase()
                + ": " + love.getText() + "\n");

        // The tag is either a real package name or the plain tags "instagram" and "copy". Only
        // Facebook, Instagram and copy get the full block with color, number, compatibility and
        // store link. WhatsApp adds just the store link below, and Twitter builds its own short
        // text.
        if (sharedPackage.equals("com.facebook.katana") || sharedPackage.equals("instagram") || sharedPackage.equals("copy")) {

            shareText.append("__________________\n")
                    .append(getString(R.string.color).toUpperCase() + '\u25BA' + color.getText() + "\n")
                    .append(getString(R.string.numero).toUpperCase() + '\u25BA' + number.getText() + "\n")
                    .append(getString(R.string.compatible).toUpperCase() + '\u25BA' + compatibility.getText() + "\n")
                    .append("__________________\n" + getString(R.string.shareApp) + "\n")
                    .append("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());
        }

        // Si es facebook, instagram o copiar lanza el diálogo para confirmar
        if (sharedPackage.equals("com.facebook.katana")) {
            showCopyDialog(shareText.toString(), R.string.shareFacebookTitle, R.string.shareFacebookMessage,
                    "com.facebook.katana", "https://www.facebook.com");
        } else if (sharedPackage.equals("instagram")) {
            // The "instagram" tag maps to the com.instagram.android package here.
            showCopyDialog(shareText.toString(), R.string.shareInstagramTitle, R.string.shareInstagramMessage,
                    "com.instagram.android", "https://www.instagram.com");
        } else if (sharedPackage.equals("com.whatsapp")) {
            shareText.append("__________________\n" + getString(R.string.shareApp) + "\n")
                    .append("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());
            shareTextToApp(sharedPackage, shareText.toString());
        } else if (sharedPackage.equals("com.twitter.android")) {
            // Para twitter solo el signo, la fecha y el clima astral
            String header = icono + zodiacName.getText().toString().toUpperCase() +
                    " (" + currentDate.getText() + ")" + icono + "\n";
            String weather = astralWeather.getText() + "\n\n";
            String link = "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();
            shareTextToApp(sharedPackage, header + weather + link);
        } else if (sharedPackage.equals("copy")) {
            showCopyDialog(shareText.toString(), R.string.shareCopyTitle, R.string.shareCopyMessage, null, null);
        }

        // Hemos compartido y oculatamos el menú
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareButton.setBackgroundResource(R.drawable.ic_share);
                hideShareIcons();
                shareButton.setTag("open");
            }
        }, 1000);
    }

    /**
     * Crea el intent de envío para la app elegida. Le pasa el packageName de la app con la que
     * quiere compartir y el texto a compartir.
     *
     * @param lPackage   El packagename de la app con la que se quiere compartir
     * @param shareTexto El texto a compartir
     */
    private void shareTextToApp(String lPackage, String shareTexto) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        // Restricts the intent to that one app. If it is not installed, startActivity throws
        // ActivityNotFoundException, which is caught below.
        shareIntent.setPackage(lPackage);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTexto);

        // Si no está instalado salta el error y lo controlamos
        try {
            AppOpenAdManager.showAd = false;
            startActivity(shareIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.notInstalled, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The load and its dialog end with the screen, so no late result reaches a closed window.
        forecastTask.cancel(true);
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Oculta todos los iconso de compartir
     */
    private void hideShareIcons() {

        // Clearing the fill-after animations first lets the GONE visibility below take effect on
        // screen.
        whatsAppIcon.clearAnimation();
        facebookIcon.clearAnimation();
        instagramIcon.clearAnimation();
        twitterIcon.clearAnimation();
        copyIcon.clearAnimation();

        facebookIcon.setVisibility(View.GONE);
        instagramIcon.setVisibility(View.GONE);
        twitterIcon.setVisibility(View.GONE);
        whatsAppIcon.setVisibility(View.GONE);
        copyIcon.setVisibility(View.GONE);
    }

    /**
     * Tarea asíncrona que obtiene el pronóstico del signo seleccionado.
     * Retorna un ForecastData por parámetro
     * Se actualizan los elementos de la actividad
     */
    private class ForecastTask extends AsyncTask<Void, Void, ForecastData> {

        @Override
        protected void onPreExecute() {

            String pleaseWait = getString(R.string.pleaseWait);
            // Indeterminate dialog. onPostExecute dismisses it on both success and failure.
            progressDialog = ProgressDialog.show(ForecastActivity.this, getString(R.string.downloading), pleaseWait, true);
        }

        protected ForecastData doInBackground(Void... params) {

            try {
                // Fixed 2000 ms wait before loading, the same delay onCreate uses before revealing
                // the main layout. An interruption is only logged and loading still proceeds.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }catch (Exception e){

            }

            ForecastLoader loader = new ForecastLoader();

            // The day key moves forward 5 per year past 2019, plus the day of the year. Two years
            // past 2019 on day 10 gives 2*5+10 = 20.
            int selectedYear =  (Calendar.getInstance().get(Calendar.YEAR)-2019)*5;
            int selectedDay = selectedYear+Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

            return loader.getForecast(ForecastActivity.this, zodiacIndex,selectedDay);
        }

        protected void onPostExecute(final ForecastData data) {

            // A null result is treated as a failed download. The error dialog's only button
            // finishes the activity.
            if (data != null) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Quitamos el mensaje de descarga si está todo OK
                        progressDialog.dismiss();

                        // Muestra los datos contenidos en el objeto data
                        ForecastActivity.this.showForecast(data);
                    }
                });

            } else {

                // Si no se obtienen los datos...
                if(progressDialog != null)
                    progressDialog.dismiss();

                AlertDialog alertDialog = new AlertDialog.Builder(ForecastActivity.this).create();
                alertDialog.setTitle(R.string.errorServer);
                alertDialog.setCancelable(false);
                alertDialog.setMessage(getString(R.string.checkInternet));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Ok",
                        (dialog, which) -> closeAndFinish(dialog, which));
                alertDialog.show();
            }
        }


        // Cierra el diálogo y finaliza esta actividad
        private void closeAndFinish(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }
    /**
     * The local arrays shadow the fields of the same name, hence this.dates and this.zodiacName.
     * fechasArray and signosArray must hold at least 12 entries in the same sign order as
     * getZodiacDrawable.
     */
    private void showForecast(final ForecastData data) {
        // Variables para fecha
        String[] dates = getResources().getStringArray(R.array.fechasArray);
        // Obtenemos las fechas del signo seleccionado
        this.dates.setText(dates[zodiacIndex]);

        // Variables para signos
        String[] zodiacName = getResources().getStringArray(R.array.signosArray);
        // Obtenemos el nombre del signo seleccionado
        this.zodiacName.setText(zodiacName[zodiacIndex]);

        currentDate.setText(data.getDate());
        astralWeather.setText(data.getAstralWeather());
        mood.setText(data.getMood());
        money.setText(data.getMoney());
        love.setText(data.getLove());
        work.setText(data.getWork());
        String[] colors = getResources().getStringArray(R.array.colores);
        // The color arrives as a numeric string used as an index into colores. A non-numeric value
        // throws NumberFormatException, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        color.setText(colors[Integer.parseInt(data.getColor())]);
        number.setText(data.getNumber());
        // Compatibility is also a sign index, read from the same signosArray as the name. For
        // example, "4" shows the fifth sign name.
        int index = Integer.parseInt(data.getCompatibility());
        compatibility.setText(zodiacName[index]);
    }
}
