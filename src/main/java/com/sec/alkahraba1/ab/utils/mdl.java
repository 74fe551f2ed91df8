/*
 * Static helpers shared across screens: logging under one tag with the caller's class and method,
 * alert dialogs and toasts, and view lookups by id that null-check the view or cast a Context to
 * an Activity. They also cover fade and slide animations, conversions between a "/Date(ms)/"
 * string and pattern-formatted dates, mapping failed Retrofit responses to one user message, image
 * downsampling and Base64 encoding, an IBAN mod-97 check and generators of random sample messages.
 * The only mutable state is in static fields: the cached device id, which UDID(Context) must fill
 * before UDID() or IsMyTest see anything but the empty string, and a public fragment id. Many
 * Context overloads cast to Activity and forward, so they need an Activity and throw
 * ClassCastException otherwise. Every date helper builds its own SimpleDateFormat per call, so no
 * formatter instance is shared.
 */
package com.sec.alkahraba1.ab.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.alkahraba1.Activities.Globals;
import com.sec.alkahraba1.Utility.APIError;
import com.sec.alkahraba1.Utility.ErrorUtils;
import com.sec.alkahraba1.Utility.ReusableMethods;
import com.sec.alkahraba1.models.MessageCenterResult;

import java.io.ByteArrayOutputStream;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import retrofit2.Response;

import sa.com.se.alkahrabasmart.R;

public class mdl {

    /**
     * Tag for every Log.i call in this class; the single Log.e in PreLoginError uses its own tag
     * instead.
     */
    private static final String TAG = "ErrorTag";
    public static int fragmentId;
    /**
     * Cache for the device identifier; it starts empty, is filled by UDID(Context), and the
     * no-argument UDID() and IsMyTest only read it.
     */
    private static String sUDID = "";
    /**
     * Reads Settings.Secure.ANDROID_ID only while the cache is empty and reuses the cached value
     * afterwards; the value is logged on every call, including calls that return the cached one.
     */
    public static String UDID(Context context){
        if (sUDID == null || sUDID.equalsIgnoreCase("")) {
            if (context != null) {

                sUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            else
            {
                // With nothing cached and no context to read from, the process is terminated
                // instead of returning an empty id.
                System.exit(0);
            }
        }
        Log(sUDID);

        return sUDID;
    }

    /**
     * Returns whatever UDID(Context) has cached; before that call it returns the empty string,
     * since both branches yield the same field.
     */
    public static String UDID() {
        if (sUDID != null) {
            if (!sUDID.equalsIgnoreCase("")) {
                // We already calculated the sUDID
                return sUDID;
            }
        }
        return sUDID;
    }

    /**
     * True when the cached device id matches one of the fixed ids below, ignoring case; because it
     * reads UDID() rather than UDID(Context), it is false until UDID(Context) has run.
     */
    public static boolean IsMyTest() {

        List<String> list = new ArrayList<>();
        // Test devices
        list.add("077618f507403968");
        list.add("37783d2c237cbb8c");
        list.add("9c70e4f1e0752f82");

        Boolean bFound = false;
        for (String id : list ) {
            if (UDID().equalsIgnoreCase(id)) {
                bFound = true;
                break;
            }
        }
        return bFound;
    }

    /**
     * Logs the current call chain under TAG, one "class.method" per line. The first stkLevel
     * frames are skipped, then frames from android., java. and com.android. packages are dropped;
     * for example stkLevel 2 with frames [a, b, app.X.run, java.lang.Thread.run] logs only
     * "app.X.run".
     */
    public static void Logi(int stkLevel) {

        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

        // The counter is incremented before the test, so with stkLevel N exactly the first N array
        // entries are skipped.
        int i = 0;
        for (StackTraceElement ste : stackTraceElements) {
            i++;
            if (i <= stkLevel) {
                continue;
            }
            if (ste.getClassName().startsWith("android.") ||
                    ste.getClassName().startsWith("java.") ||
                    ste.getClassName().startsWith("com.android.")) {
                continue;
            }
            // Only this package prefix is removed to shorten app class names; frames from other
            // packages keep their full name.
            stringBuilder.append(ste.getClassName().replace("sa.com.se.alkahrabasmart.", ""));
            stringBuilder.append(".");
            stringBuilder.append(ste.getMethodName());
            stringBuilder.append("\n");
        }

        // An empty builder means every frame was skipped or filtered out, and then nothing is
        // written.
        if (stringBuilder.length() > 0) {
            Log.i(TAG, stringBuilder.toString());
        }
    }

    public static void Log(String name, String msg) {

        Log(name + " " + msg);
    }

    /**
     * Prefixes the message with the class and method at stack index 3, which is read as the frame
     * that called into this logger. Any exception, such as a stack shorter than four frames, is
     * swallowed so a logging failure never reaches the caller.
     */
    public static void Log(String msg) {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement ste = stackTraceElements[3];
            Log.i(TAG, ste.getClassName() + "." + ste.getMethodName() + "->" + msg);
        } catch (Exception exception){
        }
    }
    /**
     * Same caller lookup as Log(String); only the exception's message is logged, and it appears as
     * "null" when the exception has none. The stack trace itself is not written.
     */
    public static void Log(Exception ex) {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement ste = stackTraceElements[3];
            Log.i(TAG, ste.getClassName() + "." + ste.getMethodName() + "->" + ex.getMessage());
        } catch (Exception exception){

        }
    }

    /**
     * Throwable variant of the above; an argument statically typed as Exception binds to
     * Log(Exception) instead, that overload being more specific.
     */
    public static void Log(Throwable ex) {
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            StackTraceElement ste = stackTraceElements[3];
            Log.i(TAG, ste.getClassName() + "." + ste.getMethodName() + "->" + ex.getMessage());
        } catch (Exception exception) {

        }
    }

    /**
     * Serializes the object with a pretty-printing Gson and logs the JSON; any Exception thrown
     * during serialization is swallowed.
     */
    public static void LogJson(Object o) {
        try {

            Gson gson = new GsonBuilder().setPrettyPrinting().create();

            Log.i(TAG, gson.toJson(o));
        } catch (Exception ex) {

        }
    }


    /**
     * Common Retrofit failure path: the loading indicator is closed first, then the localized
     * message is toasted (and logged by Toaster) and logged once more here with an "onFailure"
     * prefix.
     */
    public static void onFailure(Throwable t, Context myContext) {

        ReusableMethods.CloseLoading();
        Toaster(t, myContext);
        Log("onFailure  :: " , "" + t.getLocalizedMessage());
    }

    /**
     * context must be an Activity or the cast throws; this form defaults to finishing the activity
     * when OK is pressed.
     */
    public static void ShowMessage(Context context, String Message) {
        Activity activity = (Activity) context;
        ShowMessage(activity, Message, true);
    }

    /**
     * Forwards to the Activity overload with the same Activity precondition as above.
     */
    public static void ShowMessage(Context context, String Message, boolean isFinishActivity) {
        Activity activity = (Activity) context;
        ShowMessage(activity, Message, isFinishActivity);
    }

    public static void ShowMessage(Activity activity, String Message) {
        ShowMessage(activity, Message, true);
    }

    /**
     * Shows a dialog with an empty title and a single OK button; when isFinishActivity is true
     * that press also finishes the activity. show() returns at once, so code after this call runs
     * before the user responds.
     */
    public static void ShowMessage(final Activity activity, String Message, boolean isFinishActivity) {

        // Non-cancelable means back presses and touches outside the dialog do not dismiss it; OK
        // is the only way out.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setCancelable(false);
        alertBuilder.setTitle("")
                .setMessage(Message)
                .setNeutralButton(activity.getString(R.string.OK_BUTTON), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (isFinishActivity) {
                            activity.finish();
                        }
                    }
                }).show();

    }
    /**
     * Fades the view to fully transparent and sets GONE when the fade ends; translationY(0) also
     * returns it to its layout position. The listener stays registered on the view's
     * ViewPropertyAnimator until another call replaces it.
     */
    public static <T extends View> void SetVisibilityGone(final T view) {
      view.animate().translationY(0)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE is applied only after the fade ends, so surrounding layout shifts
                        // then rather than when this method is called.
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public static <T extends View> void SetVisibilityVisible(final T view) {

        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        // Clearing the listener stops an earlier SetVisibilityGone listener from hiding the view
        // again after this fade-in. The view is made transparent first so the fade starts from
        // invisible. translationY(0) returns the view to its layout position.
        view.animate().translationY(0).alpha(1.0f).setListener(null);
    }

    /**
     * Makes the view visible and slides it up from one view-height below its place over 500 ms;
     * fillAfter keeps the final frame drawn.
     */
    public static void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        // TranslateAnimation deltas are pixel offsets from the view's position, so a fromY of
        // getHeight() starts one full height down; a view not yet laid out has height 0 and shows
        // no movement.
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Slides the view down by its own height over 500 ms and keeps it drawn there through
     * fillAfter. Visibility is not changed, so the view stays VISIBLE; like any
     * TranslateAnimation, only the drawing moves, not the view's layout bounds.
     */
    public static void slideDown(View view){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
    /**
     * Returns a random element of a comma-separated list.
     * @param arr
     * @return
     */
    public static String getRandomValue(String arr){
        // split drops trailing empty entries, so "a,b," gives ["a","b"]; an empty string gives
        // [""], and the result is then "".
        String[] tempArr = arr.split(",");
        tempArr = tempArr.clone();
        List<String> list = Arrays.asList(tempArr);
        // nextInt(size) returns an index from 0 to size-1, so each entry is equally likely.
        Random rand = new Random();
        String rValue = list.get(rand.nextInt(list.size()));
        return rValue;
    }
    /**
     * Returns the entry at postion with no randomness involved, e.g. "A,B,C" with 2 gives "C";
     * postion must lie in 0..count-1 or the lookup throws.
     */
    public static String getRandomValueAt(String arr, int postion){
        String[] tempArr = arr.split(",");
        tempArr = tempArr.clone();
        List<String> list = Arrays.asList(tempArr);
        String rValue = list.get(postion);
        return rValue;
    }
    /**
     * Picks one of the five fixed 11-digit strings, each equally likely.
     */
    public static String getRandomAccount2(){
        String [] acArr = {"10000003101","10000006023","10000004083","10000002409","10000004056"};
        List<String> list = Arrays.asList(acArr);
        Random rand = new Random();
        String rValue = list.get(rand.nextInt(list.size()));
        return rValue;
    }
    /**
     * Picks one fixed 11-digit string uniformly from the list below; getRandomMessage uses it to
     * fill its sample ids.
     */
    public static String  getRandomAccount(){
        String [] acArr = {"10053692142","10053358289","10052292914","10074411323",
                "10053360831","10053874403","10053874655","10053874889",
                "10053764368","10053417521","10053977106","10053929388",
                "10053906561","10053920284","10053764386","10053763496",
                "10054025876","10053909017","10053756811","10053773840",
                "10054008955","10054026130","10054009827","10053965974",
                "10053978711","10053868021","10054038838","10054039049",
                "10054039263","10053760761","10053764241","10053964322",
                "10053883903","10053763638","10053356462","10054009381",
                "10053957506","10053763665","10054015781","10054036092",
                "10054125933","10053774177","10054110233","10053876186",
                "10053879473","10054091030","10054092832","10054093188",
                "10054066879","10054067787","10053772619","10053773090",
                "10083296688","10084025367","10086964041","10052667969",
                "10052668385","10052671710","10052706379","10052843799",
                "10052483783","10053037040","10053037175","10052786745",
                "10052710086","10052996985","10052440383","10047194912",
                "10052561173","10052711216","10052710040","10052955463",
                "10052515813","10052748486","10052749026","10052671934",
                "10052443287","10052516285","10052747710","10052711477",
                "10053044401","10053044554","10052751113","10052516740",
                "10052879915","10052836524","10052924823","10052748969",
                "10052438017","10052438124","10052674014","10052964847",
                "10052555739","10052555864","10052515199","10052995834",
                "10052556852","10052556988","10052557528","10052532153",
                "10052610035","10053010091","10053012846","10052849999",
                "10052932816","10052782227","10052056793","10091142828",
                "10091995413","10092624661","10100115942","10041349581",
                "10041709425","10041674132","10041510416","10041508338",
                "10041833131","10041667076","10041957361","10042007347",
                "10103716024","10053959547","10053978462","10053961161",
                "10053977062","10053915177","10053915373","10053919560",
                "10053920041","10054092476","10054085408","10053976459",
                "10054093301","10054093517","10054093731","10054093947",
                "10053922387","10054094158","10053924292","10054073603",
                "10054088366","10054004393","10053962613","10052785283",
                "10089666301","10099531312","10102086376","10053038753",
                "10053038790","10053038987","10052884002","10053902043",
                "10054043471","10054044352","10053922215","10054089800",
                "10054126888","10053960842","10090883323","10095624709",
                "10097190887","10100190464","10101702807","10102561516",
                "10102697953","10103118705","10103385217","10052884540",
                "10053079451","10052915539","10052670580","10052674533",
                "10053084335","10053003918","10052440552","10052995988",
                "10053380314","10053215179","10053269170","10053121822",
                "10044749907","10052724018","10093417052","10004089991",
                "10004090034","10004090061","10004090123","10052563839",
                "10053075461","10052955991","10052750921","10052435991",
                "10054086737","10053920159","10004090151","10004090188",
                "10103496889","10004090741","10004090212","10004090268",
                "10004090295","10004090339","10004090348","10004090357",
                "10004090366","10004090384","10004090437","10004090455",
                "10004090482","10052709021","10052882911","10052807818",
                "10053474107","10053345558","10053179831","10053511668",
                "10053870763","10053867033","10053872919","10004090491",
                "10004090508","10004090517","10004090544","10004090581",
                "10004090624","10004090661","10004090713","10004090811",
                "10004090821","10004090867","10004090894","10004090929",
                "10004090947","10004090956","10004090983","10004091004",
                "10004091013","10004091078","10004091121","10004091130",
                "10004091149","10004091167","10004091265","10004091292",
                "10004091309","10004091336","10004091381","10004091391",
                "10004091443","10004091505","10004091523","10004091551",
                "10004091631","10004091677","10004091873","10004092001",
                "10004089973","10004090105","10004108317","10004108371",
                "10004051690","10004051715","10004051733","10004051751",
                "10004051798","10004051813","10004051841","10004051878",
                "10004051902","10004051930","10004051967","10004051994",
                "10004052024","10004052051","10004052089","10004052356",
                "10004052383","10004052427","10004052454","10004052481",
                "10004052516","10004052543","10004052571","10004052605",
                "10004052660","10004052703","10004053424","10004053451",
                "10004053498","10004053522","10004053550","10004053587",
                "10004053611","10004053649","10004053676","10004053710",
                "10004053774","10004053809","10004053872","10004053907",
                "10004053934","10004053961","10004053999","10004054029",
                "10004054056","10004054083","10004054118","10004054154",
                "10004054181","10004054243","10004054271","10004054305",
                "10004054332","10004054360","10004054397","10004054412",
                "10004054440","10004054486","10004054520","10004089472",
                "10004089561","10004108783","10004108818","10004137220",
                "10004112301","10004056687","10004056758","10004056785",
                "10004056810","10004056847","10004054950","10004054987",
                "10004055017","10004098801","10004055044","10004055071",
                "10004055106","10004055161","10004055198","10004055222",
                "10004055269","10004052113","10004052150","10004052187",
                "10004052249","10004052276","10004091185","10004091194",
                "10004052731","10004052857","10004052884","10004052919",
                "10004052946","10004052973","10004053003","10004053040",
                "10004053101","10004053166","10004053193","10004053273",
                "10004053335","10004053362","10004053390","10004054548",
                "10004054575","10004054600","10004054637","10004054664",
                "10004054708","10004054806","10004054833","10004054898",
                "10004055358","10004055385","10004055410","10004055447",
                "10004055474","10004055509","10004055536","10004055572",
                "10004055607","10004055634","10004055661","10004055296",
                "10004055321","10004056005","10004056032","10004056060",
                "10004056103","10004056131","10004056168","10004056195",
                "10004056220","10004055699","10004055723","10004055751",
                "10004056257","10004056284","10004056346","10004056373",
                "10004056408","10004056435","10004056462","10004056490",
                "10004056524","10004056561","10004056650","10004056874",
                "10004056909","10004056927","10004117399","10004121257",
                "10004121284","10004137032","10004137060","10004108701",
                "10004108738","10004108756","10004137248","10004137417",
                "10004137481","10004137524","10004109824","10004122423",
                "10004122460","10004122497","10004122521","10004122559",
                "10004124956","10004073777","10004101254","10004101272",
                "10004101924","10004101951","10004103482","10004168979",
                "10004152020","10004087020","10004087057","10004087084",
                "10004087119","10004087146","10004087173","10004087208",
                "10004087235","10004087262","10004087290","10004087413",
                "10004087478","10004087502","10004087530","10004087567",
                "10004087594","10004087656","10004087718","10004087745",
                "10004087772","10004087807","10004087834","10004087861",
                "10004087914","10004087941","10004087979","10004088009",
                "10004088036","10004088063","10004088091","10004088125",
                "10004088180","10004088214","10004088241","10004088288",
                "10004088340","10004088401","10004088439","10004088475",
                "10004088500","10004088546","10004088573","10004088662",
                "10004088724","10004088751","10004088789","10004088958",
                "10004088985","10004089015","10004089042","10004089104",
                "10004089131","10004089169","10004089196","10004089211",
                "10004089249","10004089301","10004089445","10004055821",
                "10004055886","10004055911","10004055948","10004055975",
        };

        // The index range comes from list.size(), so entries can be added or removed without
        // changing the selection code.
        List<String> list = Arrays.asList(acArr);
        Random rand = new Random();
        String rValue = list.get(rand.nextInt(list.size()));
        return rValue;

    }


    /**
     * Looks the TextView up inside the dialog and forwards to the null-checking overload; an id
     * that is not found yields null and no text change.
     */
    public static TextView SetTVText (Dialog dialog, int id_textview,String Text) {

        TextView textView = (TextView) dialog.findViewById(id_textview);
        return SetTVText(null, textView, Text);
    }

    /**
     * Same as the Dialog variant, searching within the given view's hierarchy.
     */
    public static TextView SetTVText (View view, int id_textview,String Text) {

        TextView textView = (TextView) view.findViewById(id_textview);
        return SetTVText(null, textView, Text);
    }

    /**
     * Activity variant; null is passed as the Context because the target overload never reads it.
     */
    public static TextView SetTVText (Activity activity, int id_textview,String Text) {

        TextView textView = (TextView) activity.findViewById(id_textview);
        return SetTVText(null, textView, Text);
    }

    /**
     * Sets the text only when textView is non-null and returns the same view, so callers can
     * null-check the result; context is not used.
     */
    public static TextView SetTVText (Context context, TextView textView, String Text) {

        if (textView != null ) {
            textView.setText(Text);
        }

        return textView;
    }

    /**
     * Casts to Activity and forwards; because the variable is typed Activity, the call binds to
     * the Activity overload rather than back into this one.
     */
    public static TextView SetTVText (Context context, int id_textview,String Text) {

        Activity activity = (Activity) context;
        return SetTVText(activity, id_textview, Text);
    }

    /**
     * Turns a 1-based month number into its full name in g.locale, e.g. "3" gives index 2 of
     * getMonths(), March in English. Non-numeric text or "0" (index -1) throws inside the try and
     * is returned unchanged; an empty string skips the lookup; a null Month throws before the try.
     */
    public static String GetMonth (String Month, Globals g) {

        if (Month.length() > 0) {
            try {
                DateFormatSymbols symbols = new DateFormatSymbols(g.locale);
                String [] months = symbols.getMonths();
                Month  = months[Integer.parseInt(Month)-1];
            } catch (Exception e) {
                // Month is not a month format then
            }
        }

        return Month;
    }

    public static void SetButtonText (Activity activity, int id_btn, String Text) {

        Button button = (Button) activity.findViewById(id_btn);

        if (button != null) {
            button.setText(Text);
        }
    }

    /**
     * Returns a value in [min, max] with both ends included, e.g. getRandom(0, 3) gives 0, 1, 2 or
     * 3; a max below min makes the bound zero or negative, and nextInt throws.
     */
    public static int getRandom(int min, int max){
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Each part is applied only when its view is non-null, so either view may be passed as null.
     */
    public static void SetTextImage(TextView year, String sYear, ImageView iv, int imageResourceId) {

        if (year != null)
            year.setText(sYear);

        if (iv != null)
            iv.setImageResource(imageResourceId);

    }

    /**
     * Case-sensitive comparison with "ar"; g and g.lang must both be non-null.
     */
    public static boolean IsArabic(Globals g) {

        boolean bValue = g.lang.equals("ar");
        return bValue;
    }

    /**
     * Input that splits into exactly three "/"-separated parts is returned as is, taken as an
     * already formatted date. Anything else is treated as a wrapped millisecond count:
     * "/Date(123)/" splits into two parts because the trailing empty part is dropped, so it
     * reaches the else branch, where stripping leaves "123" to format with dateFormat in the
     * device time zone. Failures are logged and yield "".
     */
    public static String convertDate(String inputDate, String dateFormat) {
        String strDate = "";
        try {
            String [] strs = inputDate.split("/");
            if(strs.length == 3){
                strDate = inputDate;
            }else{
                // Any other text left after stripping, such as a "+0300" offset inside the
                // parentheses, makes parseLong throw, and the method then returns "".
                Long msComp = Long.parseLong(inputDate.replace("/", "").replace("(", "").replace(")", "").replace("Date", "").trim());
                strDate = DateFormat.format(dateFormat, msComp).toString();
            }

        } catch (Exception exception) {
            Log(exception);
        }
        return strDate;
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone and wraps its epoch milliseconds as
     * "/Date(ms)/", the shape that convertDate and extractDateFromMsString unwrap. Unparseable or
     * null input returns "" after logging.
     */
    public static String getDateInMsFormat1 (String date) {
        Log(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            // getTime gives the epoch milliseconds of local midnight at the start of that day.
            String strMilli = String.valueOf(sdf.parse(date).getTime());

            date = "/Date(" + strMilli;
            date = date + ")/";
        } catch (Exception e) {

            date = "";
            e.printStackTrace();
            Log (e);
        }
        return date;
    }

    public static String extractDateFromMsString(String recStr, String strFormat) {

        if (TextUtils.isEmpty(recStr)) {
            return null;
        }

        String str = null;
        // Strings of 10 characters or fewer, such as a plain dd/MM/yyyy date, return null. Longer
        // strings must have the exact wrapper shape, or parseLong throws, and that exception is
        // not caught here.
        if(recStr.length() > 10 ) {
            // Microsoft JSON date string like /Date(...)/
            String s = recStr.substring(6, recStr.length() - 2);
            str = getDate(Long.parseLong(s), strFormat);
        }

        return str;
    }

    /**
     * Formats the current time as a two-digit day, a short month name, a comma and a four-digit
     * year, always with US month names whatever the device language.
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy",Locale.US);
        Date date = Calendar.getInstance().getTime();
        String datetime = dateFormat.format(date);
        return datetime;
    }

    /**
     * Same as above with a caller-supplied pattern; an invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String getCurrentDate(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.US);
        Date date = Calendar.getInstance().getTime();
        String datetime = dateFormat.format(date);
        return datetime;
    }

    /**
     * Formats an epoch-millisecond instant with the given pattern, using English month and day
     * names.
     */
    public static String getDate(long milliSeconds, String dateFormat) {

        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat,Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+3"));
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * context must be an Activity; the message itself comes from ReusableMethods.
     */
    public static void NoInternetMessage (Context context) {

        Activity activity = (Activity) context;
        ReusableMethods.NoInternetMessage(activity);
    }

    /**
     * Valid only when the field holds more than 8 characters, e.g. 8 fails and 9 passes; on
     * failure focus moves to the field so the user sees where to type.
     */
    public static boolean isValid(Context myContext, int et_number) {

        // The id must belong to an EditText in this Activity; a missing id makes getText throw.
        EditText et = (EditText) ((Activity) myContext).findViewById(et_number);

        if (et.getText().toString().length() <= 8) {
            et.requestFocus();
            return false;
        } else
            return true;
    }


    /**
     * Only emptiness is checked: a single space or non-numeric text passes. Focus moves to the
     * field when it is empty.
     */
    public static boolean isValidAmount(Context myContext, int et_number) {

        EditText et = (EditText) ((Activity) myContext).findViewById(et_number);

        if (et.getText().toString().length() == 0) {
            et.requestFocus();
            return false;
        } else
            return true;
    }

    /**
     * Same emptiness rule as isValidAmount; text made only of whitespace counts as non-empty.
     */
    public static boolean isValidString(Context myContext, int et_str) {

        EditText et = (EditText) ((Activity) myContext).findViewById(et_str);

        if (et.getText().toString().length() == 0) {
            et.requestFocus();
            return false;
        } else
            return true;
    }

    /**
     * Logs the throwable's localized message and shows it as a short toast.
     */
    public static void Toaster(Throwable t, Context myContext) {
        Log(t.getLocalizedMessage());
        Toast.makeText(myContext, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * An argument typed Activity binds to this overload and a plain Context to the next one; both
     * log and toast in the same way.
     */
    public static void Toaster(String error, Activity c) {
        Log(error);
        Toast.makeText(c, error, Toast.LENGTH_SHORT).show();
    }

    public static void Toaster (String error, Context c) {
        Log(error);
        Toast.makeText(c, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view. With no
     * focused view, getCurrentFocus returns null and the resulting exception is caught and logged,
     * as is a failed cast for a non-Activity context.
     */
    public static void HideKB(Context myContext) {

        try {
            InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = ((Activity) myContext).getCurrentFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception e){
            Log(e);
        }
    }
    /**
     * Turns a failed Retrofit response into one user-facing message. 401, 403 and 503 map to fixed
     * strings; 500 uses the server's parsed message when present and a generic 500 string
     * otherwise; any other code uses the parsed message or returns "". A null context returns ""
     * before the response is read.
     */
    public static String handleError(Context context, Response<?> response) {

        if (context == null){
            return "";
        }
        List<String> errors  = new ArrayList<>();
        String errorResponse = response.headers().get("Content-Type");
        int errorCode =       response.code();
        // Each case that completes adds exactly one message, so errors.get(0) below always finds
        // an entry; the default branch returns early when it has none.
        switch (errorCode){
            case 401:
                errors.add(context.getString(R.string.ERROR_POSTLOGIN_401));
                break;
            case 403:
                errors.add(context.getString(R.string.ERROR_POSTLOGIN_403));
                break;
            case 503:
                errors.add(context.getString(R.string.ERROR_POSTLOGIN_503));
                break;
            case 500:
                // The 500 body is parsed through ErrorUtils; the server's own message is shown
                // only when that yields an error object with an inner error.
                APIError error503 = ErrorUtils.parseError(response);
                if(error503 == null || error503.getError() == null ){
                    errors.add(context.getString(R.string.ERROR_POSTLOGIN_500));
                }else{
                    errors.add(error503.getError().getMessage().getValue());
                }
                break;
            default:
                // For codes without a fixed string, the parsed body is the only source of text, so
                // an unparseable body ends the method with "".
                APIError error = ErrorUtils.parseError(response);
                if(error!= null && error.getError() != null){
                    errors.add(error.getError().getMessage().getValue());
                }
                else
                    return "";
        }
        return errors.get(0);
    }

    /**
     * Pre-login counterpart of handleError: 401 and 403 both map to the same connection message,
     * 503 and 500 follow the same rules, and other codes with a parsed message are also logged at
     * error level. There is no null check here, so context must be non-null.
     */
    public static String PreLoginError (Response<?> response,Context context){
        List<String> errors  = new ArrayList<>();
        String errorResponse = response.headers().get("Content-Type");
        int errorCode =       response.code();
        switch (errorCode){
            case 401:
                // Unauthorized
                errors.add(context.getString(R.string.UNABLE_TO_CONNECT));
                break;
            case 403:
                // Forbidden
                errors.add(context.getString(R.string.UNABLE_TO_CONNECT));
                break;
            case 503:
                // Service Unavailable
                errors.add(context.getString(R.string.ERROR_POSTLOGIN_503));
                break;
            case 500:
                APIError error503 = ErrorUtils.parseError(response);
                if(error503 == null || error503.getError() == null ){
                    // Error 500
                    errors.add(context.getString(R.string.ERROR_POSTLOGIN_500));
                }else{
                    errors.add(error503.getError().getMessage().getValue());
                }
                break;
            default:
                APIError error = ErrorUtils.parseError(response);
                if(error != null && error.getError() != null){
                    errors.add(error.getError().getMessage().getValue());
                    // The status code is logged only in this branch, under the tag "Login Error"
                    // rather than TAG.
                    Log.e("Login Error",String.valueOf(response.code()));
                }
                else
                    return "";

        }

        return errors.get(0);
    }
    /**
     * Returns whether the radio button with that id is checked; the id must exist in the Activity
     * or a NullPointerException follows.
     */
    public static boolean isRadioChecked(Context myContext, int rb) {
        RadioButton radioButton = (RadioButton) ((Activity) myContext).findViewById(rb);

        boolean returnValue = radioButton.isChecked();
        return returnValue;
    }

    /**
     * Puts the text on the clipboard as plain text labelled with the package name, then confirms
     * with a toast from R.string.copytext.
     */
    public static void CopyText(Context myContext, String strToCopy) {
        ClipboardManager clipboard = (ClipboardManager) myContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(myContext.getPackageName(), strToCopy);
        clipboard.setPrimaryClip(clip);
        Toaster(myContext.getString(R.string.copytext), myContext);
    }

    /**
     * Decodes the whole file once just to read its size, then decodes it again with inSampleSize 4
     * when the height exceeds 1280 and the width exceeds 960. decodeFile returns null for an
     * unreadable path, and getHeight then throws.
     */
    public static void displayPicture(String path, ImageView iv) {

        // Large images are decoded downsampled by 4
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inSampleSize = 4;

        Bitmap bitmapTmp = BitmapFactory.decodeFile(path);
        int iHeight = bitmapTmp.getHeight();
        int iWidth = bitmapTmp.getWidth();
        // Both limits must be exceeded: 3000x4000 (width x height) is shown at 750x1000, while
        // 900x2000 stays full size because its width is not over 960.
        if (iHeight > 1280 && iWidth > 960){
            Bitmap resizedImage = BitmapFactory.decodeFile(path, bmOptions);
            iv.setImageBitmap(resizedImage);
        }
        else {
            iv.setImageBitmap(bitmapTmp);
        }

    }

    /**
     * Returns the text of an EditText or TextView with that id, and "" when the id is missing or
     * the view is neither.
     */
    public static String GetTVText (Activity activity, int id_textview) {

        View view = activity.findViewById(id_textview);
        if (view != null) {
            if (view instanceof EditText) {
                return ((EditText) view).getText().toString();
            }
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        }

        return "";
    }

    /**
     * Casts to Activity and forwards; the Activity-typed variable makes the call bind to the
     * Activity overload, not back to this one.
     */
    public static String GetTVText (Context myContext, int id_textview) {
        final Activity activity = (Activity) myContext;
        return GetTVText(activity, id_textview);
    }

    public static Boolean GetChecked(Context myContext, int id_check) {
        final Activity activity = (Activity) myContext;
        return GetChecked(activity, id_check);
    }

    /**
     * MaterialCheckBox and CheckBox are both read through isChecked; any other view type or a
     * missing id gives false.
     */
    public static Boolean GetChecked (Activity activity, int id_check) {

        View checkbox = activity.findViewById(id_check);
        if (checkbox != null) {
            if (checkbox instanceof MaterialCheckBox) {
                return ((MaterialCheckBox) checkbox).isChecked();
            }
            if (checkbox instanceof CheckBox) {
                return ((CheckBox) checkbox).isChecked();
            }
        }
        return false;
    }

    /**
     * Builds a sample message with random content. One index ndx in 0..3 is shared by the three
     * category lists so they stay aligned, e.g. ndx 2 gives "RENO" with "Request Status" as both
     * the description and the partner. Guid and MessageId come from separate getRandomAccount
     * calls and may differ.
     */
    public static MessageCenterResult getRandomMessage() {
        MessageCenterResult mcr = new MessageCenterResult();
        mcr.setGuid(getRandomAccount());
        mcr.setMessageId(getRandomAccount());
        mcr.setMessageText(getQuote());
        int ndx = getRandom(0, 3);
        mcr.setMsgCat(getRandomValueAt("PANO,FBNO,RENO,SUBS", ndx));
        mcr.setMsgCatDesc(getRandomValueAt("Bill Reminder,Fixed Bill,Request Status,Bill Payment", ndx));
        mcr.setPartner(getRandomValueAt("Bill Reminder,Fixed Bill,Request Status,Bill Payment", ndx));
        mcr.setSentDate(getRandomDate());
        // The trailing comma adds no empty entry, because split drops trailing empty strings.
        mcr.setVkont(getRandomValue("abc,def,ghi,jkl,mni,asdfsal,asdf,sa,wqe,ry,tru,g,n,"));
        return mcr;
    }

    /**
     * Builds a random date string with the pattern "dd/MM/yyyy ", so every result ends with a
     * space. Hour, minute and second are set on the calendar but are not shown by that pattern.
     */
    public static String getRandomDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy ",Locale.getDefault());

        // Each pair is an inclusive range for randBetween; months are 0-based as GregorianCalendar
        // expects, so 0..11 covers all twelve.
        int minYear=2018, maxYear=2021;
        int minMonth=0, maxMonth=11;
        int minDay=1, maxDay=1;
        int minHour=9, maxHour=22;
        int minMinute=0, maxMinute=59;
        int minSecond=0, maxSecond=59;

        int year = randBetween(minYear, maxYear);
        int month = randBetween(minMonth, maxMonth);
        // With both bounds 1 this yields 1; the day used is drawn again below, once the month's
        // length is known.
        int day = randBetween(minDay, maxDay);
        int hour = randBetween(minHour, maxHour);
        int minute = randBetween(minMinute, maxMinute);
        int second = randBetween(minSecond, maxSecond);

        // Building the calendar on day 1 lets getActualMaximum report the chosen month's real
        // length, e.g. 28 or 29 for month 1 depending on the year.
        java.util.GregorianCalendar gcal = new java.util.GregorianCalendar(year, month, 1);

        // Day is picked within the actual length of the chosen month
        int maxDay2 = gcal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Drawing within 1..maxDay2 keeps the day inside the chosen month, so set() never rolls
        // into the next one.
        day = randBetween(minDay, maxDay2) ;
        gcal.set(year, month, day, hour, minute, second);
        Log(sdf.format(gcal.getTime()));
        return sdf.format(gcal.getTime());
    }

    /**
     * Rounds a uniform draw over the span, so both ends are included but each is half as likely as
     * an inner value: randBetween(1, 3) gives 1 for draws below 0.25, 2 up to 0.75 and 3 above
     * that.
     */
    public static int randBetween(int start, int end) {
        return start + (int)Math.round(Math.random() * (end - start));
    }

    /**
     * Removes line breaks, then cuts the text to maxLength characters plus "..." when the trimmed
     * text is longer than maxLength, e.g. "abcdef" with 3 gives "abc...". The cut applies to the
     * untrimmed text, so leading spaces count among the kept characters. Null input returns null.
     */
    public static String getStringPart (String values, int maxLength) {

        if (values != null) {
            // The platform separator is applied as a regular expression first; the separate "\n"
            // and "\r" replacements then remove line breaks of the other style.
            String ret = values.replaceAll(System.getProperty("line.separator"), "").replace("\n", "").replace("\r", "");
            if (ret.trim().length() > maxLength) {
                ret = ret.substring(0, maxLength) + "...";
            }
            return ret;
        }
        else {
            return null;
        }


    }

    /**
     * Returns one entry of a fixed list, chosen uniformly by getRandomNumber; entries are returned
     * verbatim, including any HTML entity text.
     */
    public static String getQuote() {

        List<String>  list = new ArrayList<>();
        list.add("Don’t let what you can’t do stop you from doing what you can do. John Wooden ");
        list.add("Wheresoever you go, go with all your heart. Confucious");
        list.add("The more you give away the more happy you become. Why fit in when you were born to stand out? Dr. Suess");
        list.add("Fall seven times, stand up eight. Japanese Proverb ");
        list.add("Do what you can, with what you have, where you are. Theodore Roosevelt");
        list.add("Yesterday is history. Tomorrow is a mystery. Today is a gift. That’s why we call it ‘The Present’. Eleanor Roosevelt");
        list.add("You always pass failure on the way to success. Mickey Rooney"
                );
        list.add("Row, row, row your boat. Gently down the stream. Merrily, merrily, merrily, merrily, life is but a dream. Alice Munro");
        list.add("Make each day your masterpiece. John Wooden");
        list.add("No one is perfect – that’s why pencils have erasers. Wolfgang Riebe");
        list.add("Only surround yourself with people who will lift you higher. Oprah Winfrey");
        list.add("Have a heart that never hardens, and a temper that never tires and a touch that never hearts. Charles Dickens");
        list.add("Do a little more than you’re paid to. Give a little more than you have to. Try a little harder than you want to. Aim a little higher than you think possible, and give a lot of thanks to God for health, family, and friends.Art Linkletter");
        list.add("We grow great by dreams.Woodrow Wilson"
                );
        list.add("Always be a first-rate version of yourself,instead of a second-rate version of somebody else.Judy Garland");
        list.add("Go confidently in the direction of your dreams.  Live the life you have imagined.Henry David Thoreau"
                );
        list.add("Life itself is the most wonderful fairy tale.Hans Christen Andersen"
                );
        list.add("Climb ev’ry mountain, Ford ev’ry stream, Follow ev’ry rainbow, ‘Til you find your dream.Unknown"
                );
        list.add("So be sure when you step, Step with care and great tact. And remember that life’s A Great Balancing Act. And will you succeed? Yes! You will, indeed! Kid, you’ll move mountains.Dr. Seuss"
                );
        list.add("Choose a job you love, and you will never have to work a day in your life.Confucious"
                );
        list.add("Positive Sayings for Kids Never let the odds keep you from doing what you know in your heart you were meant to do. H. Jackson Brown, Jr.");

        list.add("Always keep a positive mindset, it will improve your outlook on the world.Roald Dahl");
        list.add("Be kind whenever possible. It is always possible.Dalai Lama");
        list.add("It’s not what happens to you, but how you react to it that matters. Epictetus");
        list.add("You cannot change the circumstances, the seasons, or the wind, but you can change yourself. That is something you have. Jim Rohn");
        list.add("Mix a little foolishness with your serious plans. It is lovely to be silly at the right moment. Horace");
        list.add("No one can make you feel inferior without your consent. Eleanor Roosevelt");
        list.add("The only man who never makes a mistake is the man who never does anything. Theodore Roosevelt");
        list.add("Accept everything about yourself, I mean everything, You are you and that is the beginning and the end, no apologies, no regrets. Clark Moustakas");
        list.add("If you’re going through hell, keep going. Winston Churchill");
        list.add("The secret of getting ahead is getting started. Mark Twain");
        list.add("Reach high, for stars lie hidden in your soul. Dream deep, for every dream precedes the goal. Pamela Vaull Starr");
        list.add("Keep away from people who try to belittle your ambitions. Small people always do that, but the really great make you feel that you, too, can become great. Mark Twain");
        list.add("We must be the change we want to see. Mahatma Gandhi");
        list.add("In any moment of decision, the best thing you can do is the right thing. The worst thing you can do is nothing. Theodore Roosevelt");
        list.add("Many of life’s failures are people who did not realize how close they were to success when they gave up. Thomas Edison");
        list.add("The time is always right to do what is right. Martin Luther King, Jr.");
        list.add("Every action in our lives touches on some chord that will vibrate in eternity. Edwin Hubbel Chapin");
        list.add("When one door of happiness closes, another opens. Helen Keller");
        list.add("Don’t doubt your value. Don’t run from who you are. Aslan");
        list.add("Try to be a rainbow in someone’s cloud. Maya Angelou");
        list.add("Hold yourself responsible for a higher standard than anybody expects of you. Never excuse yourself. Henry Ward Beecher");
        list.add("Never give up on what you really want to do. The person with big dreams is more powerful than one with all the facts. Albert Einstein");
        list.add("Being different isn’t a bad thing. It means you’re brave enough to be yourself. Luna Lovegood");
        list.add("The mind is not a vessel to be filled, but a fire to be kindled. Plutarch");
        list.add("I have not failed. I’ve just found 10,000 ways that won’t work. Thomas Alva Edison");
        list.add("The weak can never forgive. Forgiveness is the attribute of the strong. Mahatma Gandhi");
        list.add("If you have good thoughts they will shine out of your face like sunbeams and you will always look lovely. Roald Dahl");
        list.add("You’re braver than you believe, and stronger than you seem, and smarter than you think. A.A. Milne");
        list.add("We are what we repeatedly do. Excellence, therefore, is not an act but a habit. Aristotle");
        list.add("Give the world the best you have, and the best will come to you. Madeline Bridge");
        list.add("You are not meant for crawling. You have wings. Learn to use them. Rumi");
        list.add("When you know better you do better. Maya Angelou");
        list.add("We must all face the choice between what is right and wh4Rat is easy. Albus Dumbledore");
        list.add("Your mountain is waiting so get on your way. Dr. Seuss");
        list.add("Every object, every being, is a jar of delight. Be a connoisseur. Rumi");
        list.add("If you can dream it, you can do it. Walt Disney");
        list.add("Wonder is the beginning of wisdom. Socrates");
        list.add("Two roads diverged in a wood, and I — I took the one less traveled by, And that has made all the difference. Robert Frost");
        list.add("An investment in knowledge pays the best dividends. Benjamin Franklin");
        list.add("True happiness comes from the joy of deeds well done, the zest of creating things new. Antoine de Saint-Exupery");
        list.add("The more that you read, the more things you will know. The more you learn, the more places you’ll go! Dr. Seuss");
        list.add("The most important things in life are not what you can see, but what you feel. Antoine de Saint Exupéry");
        list.add("It is better to be a failure at something you love than to be a success at something you hate. George Burns");
        list.add("Never doubt yourself, it will only hold you back. J.M. Barrie");
        list.add("The difference between a successful person and others is not a lack of strength, not a lack of knowledge, but rather a lack of will. Vince Lombardi");
        list.add("If you can’t feed a hundred people, then just feed one. Margaret Mead");
        list.add("Don’t expect your friend to be a perfect person. But, help your friend to become a perfect person. That is true friendship! Mother Teresa");
        list.add("Don’t be afraid of life’s challenges. Louisa May Alcott");
        list.add("Always chase your dreams instead of running from your fears. Anonymous");
        list.add("Play is our brain’s favorite way of learning. Diane Ackerman");
        list.add("Children must be taught how to think, not what to think. Margaret Mead");
        list.add("A baby is God’s opinion that the world should go on. Carl Sandburg");
        list.add("No kid is unsmart. Every kid’s a genius at something. Our job is to find it. And then encourage it. Robin Sharma");
        list.add("Each day of our lives we make deposits in the memory banks of our children. Charles R. Swindoll");
        list.add("Every child is born a genius. Richard Buckminster Fuller");
        list.add("If you want your children to be intelligent, read them fairy tales. If you want them to be more intelligent, read them more fairy tales. Albert Einstein");
        list.add("Pretty much all the honest truth-telling there is in the world is done by children. Oliver Wendell Holmes");
        list.add("Children make your life important. Erma Bombeck");
        list.add("The soul is healed by being with children. Fyodor Dostoyevsky");
        list.add("We worry about what a child will become tomorrow, yet we forget that he is someone today. Stacia Tauscher");
        list.add("A child is a curly dimpled lunatic. Ralph Waldo Emerson");
        list.add("The love of children inspires an interest in the welfare of all humanity. James Lendall Basford");
        list.add("A child can ask questions that a wise man cannot answer. Author Unknown");
        list.add("The world is as many times new as there are children in our lives. Robert Brault");
        list.add("There are no seven wonders of the world in the eyes of a child. There are seven million. Walt Streightiff");
        list.add("I brought children into this dark world because it needed the light that only a child can bring. Liz Armbruster");
        list.add("Every child comes with the message that God is not yet discouraged of man. Rabindranath Tagore");
        list.add("Children are the living messages we send to a time we will not see. Neil Postman");
        list.add("Life, love, and laughter, what priceless gifts to give our children. Phyllis Dryden");
        list.add("Kids: they dance before they learn there is anything that isn’t music. William Stafford");
        list.add("Children make you want to start life over. Muhammad Ali");
        list.add("Too many people spend money they earned..to buy things they don't want..to impress people that they don't like. --Will Rogers");
        list.add("A wise person should have money in their head, but not in their heart. --Jonathan Swift");
        list.add("Wealth consists not in having great possessions, but in having few wants. --Epictetus");
        list.add("Money often costs too much. --Ralph Waldo Emerson");
        list.add("Everyday is a bank account, and time is our currency. No one is rich, no one is poor, we've got 24 hours each. --Christopher Rice");
        list.add("It's how you deal with failure that determines how you achieve success. --David Feherty");
        list.add("Frugality includes all the other virtues. --Cicero");
        list.add("I love money. I love everything about it. I bought some pretty good stuff. Got me a $300 pair of socks. Got a fur sink. An electric dog polisher. A gasoline powered turtleneck sweater. And, of course, I bought some dumb stuff, too. --Steve Martin");
        list.add("An investment in knowledge pays the best interest. --Benjamin Franklin");
        list.add("I will tell you the secret to getting rich on Wall Street. You try to be greedy when others are fearful. And you try to be fearful when others are greedy. --Warren Buffett");
        list.add("Annual income twenty pounds, annual expenditure nineteen six, result happiness. Annual income twenty pounds, annual expenditure twenty pound ought and six, result misery. --Charles Dickens");
        list.add("Opportunity is missed by most people because it is dressed in overalls and looks like work. --Thomas Edison");
        list.add("What we really want to do is what we are really meant to do. When we do what we are meant to do, money comes to us, doors open for us, we feel useful, and the work we do feels like play to us. --Julia Cameron");
        list.add("I never attempt to make money on the stock market. I buy on the assumption that they could close the market the next day and not reopen it for ten years. --Warren Buffett");
        list.add("A nickel ain't worth a dime anymore. --Yogi Berra");
        list.add("Money never made a man happy yet, nor will it. The more a man has, the more he wants. Instead of filling a vacuum, it makes one. --Benjamin Franklin");
        list.add("Many people take no care of their money till they come nearly to the end of it, and others do just the same with their time. --Johann Wolfgang von Goethe");
        list.add("Formal education will make you a living; self-education will make you a fortune. --Jim Rohn");
        list.add("Money is only a tool. It will take you wherever you wish, but it will not replace you as the driver. --Ayn Rand");
        list.add("Financial peace isn't the acquisition of stuff. It's learning to live on less than you make, so you can give money back and have money to invest. You can't win until you do this. --Dave Ramsey");
        list.add("It is not the man who has too little, but the man who craves more, that is poor. --Seneca");
        list.add("It’s not the employer who pays the wages. Employers only handle the money. It’s the customer who pays the wages. --Henry Ford");
        list.add("He who loses money, loses much; He who loses a friend, loses much more; He who loses faith, loses all. --Eleanor Roosevelt");
        list.add("Happiness is not in the mere possession of money; it lies in the joy of achievement, in the thrill of creative effort. --Franklin D. Roosevelt");
        list.add("Empty pockets never held anyone back. Only empty heads and empty hearts can do that. --Norman Vincent Peale");
        list.add("It’s good to have money and the things that money can buy, but it’s good, too, to check up once in a while and make sure that you haven’t lost the things that money can’t buy. --George Lorimer");
        list.add("You can only become truly accomplished at something you love. Don’t make money your goal. Instead, pursue the things you love doing, and then do them so well that people can’t take their eyes off you. --Maya Angelou");
        list.add("Buy when everyone else is selling and hold until everyone else is buying. That’s not just a catchy slogan. It’s the very essence of successful investing. --J. Paul Getty");
        list.add("If money is your hope for independence you will never have it. The only real security that a man will have in this world is a reserve of knowledge, experience, and ability. --Henry Ford");
        list.add("If all the economists were laid end to end, they’d never reach a conclusion. --George Bernard Shaw");
        list.add("How many millionaires do you know who have become wealthy by investing in savings accounts? I rest my case. --Robert G. Allen");
        list.add("I made my money the old-fashioned way. I was very nice to a wealthy relative right before he died. --Malcolm Forbes");
        list.add("Innovation distinguishes between a leader and a follower. --Steve Jobs");
        list.add("The real measure of your wealth is how much you'd be worth if you lost all your money. --Anonymous");
        list.add("Money is a terrible master but an excellent servant. --P.T. Barnum");
        list.add("Try to save something while your salary is small; it’s impossible to save after you begin to earn more. --Jack Benny");
        list.add("Wealth is the ability to fully experience life. --Henry David Thoreau");
        list.add("The individual investor should act consistently as an investor and not as a speculator. --Ben Graham");
        list.add("I’m a great believer in luck,&nbsp;and I find the harder I work the more I have of it. --Thomas Jefferson");
        list.add("You must gain control over your money or the lack of it will forever control you. --Dave Ramsey");
        list.add("Investing should be more like watching paint dry or watching grass grow. If you want excitement, take $800 and go to Las Vegas. --Paul Samuelson");
        list.add("Every time you borrow money, you're robbing your future self. --Nathan W. Morris");
        list.add("Rich people have small TVs and big libraries, and poor people have small libraries and big TVs. --Zig Ziglar");
        list.add("Never spend your money before you have it. --Thomas Jefferson");
        list.add("The stock market is filled with individuals who know the price of everything, but the value of nothing. --Phillip Fisher");
        list.add("Wealth is not his that has it, but his that enjoys it. --Benjamin Franklin");
        list.add("It's not how much money you make, but how much money you keep, how hard it works for you, and how many generations you keep it for. --Robert Kiyosaki");
        list.add("I have not failed. I’ve just found 10,000 ways that won’t work. --Thomas A. Edison");
        list.add("If you don’t value your time, neither will others. Stop giving away your time and&nbsp;talents. Value what you know &amp; start charging for it. --Kim Garst");
        list.add("Here’s to the crazy ones. The misfits. The rebels. The troublemakers. The round pegs in the square holes. The ones who see things differently. They’re not fond of rules. And they have no respect for the status quo. You can quote them, disagree with them, glorify or vilify them. About the only thing you can’t do is ignore them. Because they change things. They push the human race forward. And while some may see them as the crazy ones, we see genius. Because the people who are crazy enough to think they can change the world, are the ones who do. --Steve Jobs");
        list.add("The habit of saving is itself an education; it fosters every virtue, teaches self-denial, cultivates the sense of order, trains to forethought, and so broadens the mind. --T.T. Munger");
        list.add("Don't tell me what you value, show me your budget, and I'll tell you what you value.” --Joe Biden");
        list.add("If you live for having it all, what you have is never enough. --Vicki Robin");
        list.add("Before you speak, listen. Before you write, think. Before you spend, earn. Before you invest, investigate. Before you criticize, wait. Before you pray, forgive. Before you quit, try. Before you retire, save. Before you die, give. --William A. Ward");
        list.add("We make a living by what we get, but we make a life by what we give. --Winston Churchill");
        list.add("Wealth after all is a relative thing since he that has little and wants less is richer than he that has much and wants more. --Charles Caleb Colton");
        list.add("Not everything that can be counted counts, and not everything that counts can be counted. --Albert Einstein");
        list.add("It is time for us to stand and cheer for the doer, the achiever, the one who recognizes the challenge and does something about it. --Vince Lombardi");
        list.add("It's not the situation, but whether we react (negative) or respond (positive) to the situation that's important. --Zig Ziglar");
        list.add("A successful man is one who can lay a firm foundation with the bricks others have thrown at him. --David Brinkley");
        list.add("Let him who would enjoy a good future waste none of his present. --Roger Babson");
        list.add("Courage is being scared to death, but saddling up anyway. --John Wayne");
        list.add("Live as if you were to die tomorrow. Learn as if you were to live forever. --Mahatma Gandhi");
        list.add("Twenty years from now you will be more disappointed by the things that you didn’t do than by the ones you did do. --Mark Twain");
        list.add("It is our choices, that show what we truly are, far more than our abilities. --J. K Rowling");
        list.add("The successful warrior is the average man, with laser-like focus. --Bruce Lee");
        list.add("Develop success from failures. Discouragement and failure are two of the surest stepping stones to success. --Dale Carnegie");
        list.add("The question isn’t who is going to let me; it’s who is going to stop me. --Ayn Rand");
        list.add("Don’t let the&nbsp;fear&nbsp;of losing be greater than the excitement of winning. --Robert Kiyosaki");
        list.add("You can’t connect the dots looking forward; you can only connect them looking backwards. So you have to trust that the dots will somehow connect in your future. You have to trust in something – your gut, destiny, life, karma, whatever. This approach has never let me down, and it has made all the difference in my life. --Steve Jobs");
        list.add("Let no feeling of discouragement prey upon you, and in the end you are sure to succeed. --Abraham Lincoln");
        list.add("Screw it, Let’s do it! --Richard Branson");
        list.add("If your ship doesn’t come in, swim out to meet it! --Jonathan Winters");
        list.add("People often say that motivation doesn’t last. Well, neither does bathing – that’s why we recommend it daily. --Zig Ziglar");
        list.add("A real entrepreneur is somebody who has no safety net underneath them. --Henry Kravis");
        list.add("As long as you’re going to be thinking anyway, think big. --Donald Trump");
        list.add("The only place where success comes before work is in the dictionary. --Vidal Sassoon");
        list.add("Success is walking from failure to failure with no loss of enthusiasm. --Winston Churchill");
        list.add("Without continual growth and progress, such words as improvement, achievement, and success have no meaning. --Benjamin Franklin");
        list.add("If plan A fails, remember there are 25 more letters. --Chris Guillebeau");
        list.add("Do not go where the path may lead, go instead where there is no path and leave a trail. --Ralph Waldo Emerson");
        list.add("A journey of a thousand miles must begin with a single step. --Lao Tzu");
        list.add("Do the one thing you think you cannot do. Fail at it. Try again. Do better the second time. The only people who never tumble are those who never mount the high wire. This is your moment. Own it. --Oprah Winfrey");
        list.add("Believe you can and you’re halfway there. --Theodore Roosevelt");
        list.add("The Stock Market is designed to transfer money from the Active to the Patient. --Warren Buffett");
        list.add("I’m only rich because I know when I’m wrong…I basically have survived by&nbsp;recognizing&nbsp;my mistakes. --George Soros");
        list.add("Persist – don’t take no for an answer. If you’re happy to sit at your desk and not take any risk, you’ll be sitting at your desk for the next 20 years. --David Rubenstein");
        list.add("If you took our top fifteen decisions out, we’d have a pretty average record. It wasn’t hyperactivity, but a hell of a lot of patience. You stuck to your principles and when opportunities came along, you pounced on them with vigor. --Charlie Munger");
        list.add("When buying shares, ask yourself, would you buy the whole company? --Rene Rivkin");
        list.add("If you have trouble imagining a 20% loss in the stock market, you shouldn’t be in stocks. --John Bogle");
        list.add("My old father used to have a saying:&nbsp; If you make a bad bargain, hug it all the tighter. --Abraham Lincoln");
        list.add("It takes as much energy to wish as it does to plan. --Eleanor Roosevelt");
        list.add("The four most expensive words in the English language are, ‘This time it’s different.’ --Sir John Templeton");
        list.add("I'd like to live as a poor man with lots of money. --Pablo Picasso");
        list.add("Fortune sides with him who dares. --Virgil");
        list.add("Wealth is like sea-water; the more we drink, the thirstier we become; and the same is true of fame. --Arthur Schopenhauer");
        list.add("If we command our wealth, we shall be rich and free. If our wealth commands us, we are poor indeed. --Edmund Burke");
        list.add("No wealth can ever make a bad man at peace with himself. --Plato");
        list.add("My formula for success is rise early, work late and strike oil. --JP Getty");
        list.add("The best thing money can buy is financial freedom. --Me");
        // The bound is read from the list itself, so entries can be added without touching the
        // index range.
        return  list.get(getRandomNumber(list.size()));
    }

    /**
     * Returns 0..maxCount-1; a maxCount of 0 or less makes nextInt throw.
     */
    public static int getRandomNumber(int maxCount){
        Random rand = new Random();
        return rand.nextInt(maxCount);
    }
    /**
     * Parses dd/MM/yyyy with the default locale and lenient rules, so a day of 32 rolls into the
     * next month rather than failing; text that cannot be parsed returns null after logging.
     */
    public static Date getStringToDate(String dtStart){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = format.parse(dtStart);
            Log(date.toString());
        } catch (Exception e) {
            Log(e);
        }
        return date;
    }

    /**
     * Sets visibility at once with no fade; a fade started earlier by SetVisibilityGone can still
     * set GONE when it ends.
     */
    public static void SetVisibileVisible(View view){
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view at once, with no fade and no listener involved.
     */
    public static void SetVisibileGone(View view){
        view.setVisibility(View.GONE);
    }

    /**
     * Wraps only the text in a MessageCenterResult; sentDate is set to null explicitly, and the
     * other fields keep their defaults.
     */
    public static MessageCenterResult getMessageCenterResult(String sentText) {
        MessageCenterResult result = new MessageCenterResult();
        result.setSentDate(null);
        result.setMessageText(sentText);
        return result;
    }

    /**
     * Tag "0" pairs with the edit icon and tag "1" (below) with the checked icon, so callers can
     * read the state back from getTag as a String. The id must exist in the Activity.
     */
    public static void SetIVSrcAndTag0(Context myContext, int iv) {
        final Activity activity = (Activity) myContext;
        ImageView ivLocal = (ImageView) activity.findViewById(iv);
        ivLocal.setTag("0");
        ivLocal.setImageResource(R.drawable.ic_edit);
    }

    /**
     * Checked state: String tag "1" with the checked icon, the counterpart of SetIVSrcAndTag0.
     */
    public static void SetIVSrcAndTag1(Context myContext, int iv) {

        final Activity activity = (Activity) myContext;
        ImageView ivLocal = (ImageView) activity.findViewById(iv);
        ivLocal.setTag("1");
        ivLocal.setImageResource(R.drawable.ic_checked);

    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 10 dp at
     * density 2.625 gives 26.25 and returns 26.
     */
    public static int convertDpToPixels(float dp, Context context){
        float dpWidthInPx;
        int widthPx;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        dpWidthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        widthPx = (int) dpWidthInPx;
        return widthPx;
    }

    /**
     * Normalises the input to dd/MM/yyyy through convertDate, parses it again and reformats it as
     * the full month name and year in the default locale. If that parse fails, the convertDate
     * result is returned unchanged, which is "" when the conversion itself failed.
     */
    public static String getDateInFormat (String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        date = mdl.convertDate(date, "dd/MM/yyyy");
        try {
            Date tempDate =  sdf.parse(date);
            // applyPattern switches the same formatter to the output pattern once the parse has
            // finished.
            sdf.applyPattern("MMMM yyyy");
            date = sdf.format(tempDate);
        } catch (ParseException e) {

            Log(e);
        }
        return date;
    }

    /**
     * Casts to Activity and forwards; the Activity-typed variable binds the call to the Activity
     * overload.
     */
    public static void SetTextTVToTV(Context myContext, int tvSource, int tvDestination){

        final Activity activity = (Activity) myContext;
        SetTextTVToTV(activity, tvSource, tvDestination);

    }

    /**
     * Copies the text from source to destination; when the source is missing the destination is
     * cleared, and when the destination is missing nothing happens.
     */
    public static void SetTextTVToTV(Activity activity, int tvSource, int tvDestination){

        final TextView tvS = (TextView) activity.findViewById(tvSource);
        final TextView tvD = (TextView) activity.findViewById(tvDestination);

        if (tvS != null && tvD != null) {
            tvD.setText(tvS.getText());
        } else if (tvD != null) {
            tvD.setText("");
        }

    }


    /**
     * Encodes the ImageView's bitmap as single-line Base64 JPEG, or shows an error and returns
     * null when it stays over the size limit. The drawable must be a BitmapDrawable or the cast
     * throws.
     */
    public static String ConvertToBase64(Context myContext, ImageView iv) {

    String strBase64Image = null;
    Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
    ByteArrayOutputStream bOs = new ByteArrayOutputStream();
    // A quality-100 encoding is always made first; its size decides whether recompression is
    // needed, and it is the size quoted in the error message.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bOs);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The thresholds below are compared with the value ReusableMethods.getFileSizeinKB returns
        // for the byte count.
        double imgSize = ReusableMethods.getFileSizeinKB(bOs.size());
        Log("okhttp::Image Size", "" + String.valueOf(imgSize));
        // Recompress at lower quality when the image is over 2000 KB
        if (imgSize > 2000){

            // Above 10000 quality 50 is used, otherwise 70: e.g. 2500 recompresses at 70 and 12000
            // at 50.
            if (imgSize > 10000){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            }
            // The size is measured again from the recompressed output, so the check below judges
            // that version.
            imgSize = ReusableMethods.getFileSizeinKB(baos.size());
            Log("okhttp::Image Size", "" + String.valueOf(imgSize));
        }

        if (imgSize > 2000){

            // The message quotes the size of the quality-100 encoding held in bOs, not the
            // recompressed one.
            ReusableMethods.displayError(myContext, (myContext.getString(R.string.VALIDATION_FILE_SIZE_PART1) + " "
                    + ReusableMethods.readableFileSize(bOs.size())
                    + myContext.getString(R.string.VALIDATION_FILE_SIZE_PART2)).toString());
            strBase64Image = null;
        }
        else {

            byte[] bImage = bOs.toByteArray();
            // baos has content only when recompression ran, so this picks the recompressed bytes
            // in that case and the quality-100 bytes otherwise.
            if (baos.size() > 32) {
                bImage = baos.toByteArray();
                Log("okhttp::Image Size", "" + String.valueOf(baos.size()));
            }
            // NO_WRAP produces a single line with no newline characters.
            strBase64Image = Base64.encodeToString(bImage, Base64.NO_WRAP);
        }
    return strBase64Image;
    }

    /**
     * Returns an empty string without touching any image.
     */
    public static String ConvertToBase64() {

        return "";
    }

    /**
     * Checks an IBAN with the mod-97 rule after trimming: first four characters moved to the end,
     * letters turned into 10..35, and the resulting number must leave remainder 1 when divided by
     * 97.
     */
    public static boolean IsValidIBAN(String iban) {

        boolean bReturn = false;

        iban = iban.trim();

        // Lengths outside 15..34 after trimming return false without any arithmetic.
        if (iban.length() >= 15 && iban.length() <= 34) {
            // A string starting "AB12" followed by the rest becomes the rest followed by "AB12".
            String newIban = iban.substring(4) + iban.substring(0, 4);
            long sumOfDigits = 0;
            int num = 0;

            for (int i = 0; i < newIban.length(); i++) {
                // getNumericValue maps digits to 0..9 and letters of either case to 10..35, e.g.
                // 'b' and 'B' both give 11; symbols such as inner spaces give -1 and trigger the
                // early false.
                num = Character.getNumericValue(newIban.charAt(i));

                if (num < 0 || num > 35) {
                    return false;
                }

                // Letters stand for two digits, so they shift the value by 100: a running 5
                // followed by 'B' becomes 5*100+11 = 511, and a following '3' gives 5113.
                sumOfDigits = sumOfDigits * (num > 9 ? 100 : 10) + num;

                // Reducing mod 97 whenever the value passes nine digits keeps it far below the
                // long limit without changing the final remainder, because the next step's
                // remainder depends only on the current value mod 97.
                if (sumOfDigits > 999999999) {
                    sumOfDigits = sumOfDigits % 97;
                }
            }

            // A value that never passed nine digits was not reduced in the loop, so this final mod
            // is what yields the remainder.
            bReturn = ((sumOfDigits % 97) == 1);
        }

        return bReturn;
    }

    /**
     * Treats the user as logged in when g holds a non-empty cookie list; a null g or a null list
     * counts as logged out.
     */
    public static boolean IsUserLoggedIn (Globals g) {
        return g != null && g.cookieValList != null && g.cookieValList.size() > 0;
    }

}
