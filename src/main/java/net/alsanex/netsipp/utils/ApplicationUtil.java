package net.alsanex.netsipp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.AlertDialogForCallTransferBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.sip.SipServiceCommand;

/**
 * Its helper class for much needed function in the Appplication
 *
 */

public class ApplicationUtil {

    //----------------------------------------------------------------------------------------------------------------------------------//
    // Fields

    private FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Lazily created singleton; getInstance has no locking, so two threads calling it at once can
     * each build an instance.
     */
    private static ApplicationUtil instance = null;

    //----------------------------------------------------------------------------------------------------------------------------------//
    // Constructor

    private ApplicationUtil() {

    }

    public static ApplicationUtil getInstance() {
        if(instance == null) {
            instance = new ApplicationUtil();
        }
        return instance;
    }

    //----------------------------------------------------------------------------------------------------------------------------------//
    // Methods

    /**
     * This method checks whether String variable is exists or not
     *
     * @param checkString : Check String objet variable
     *
     * @return true is empty, false is not not empty
     */
    public boolean checkStringIsEmpty(String checkString) {
        // The literal text "null" also counts as empty, which catches values that were stored by
        // concatenating a null reference.
        return checkString == null || checkString.equals("") || checkString.isEmpty() || checkString.equals("null");
    }

    /**
     * This method find's phone number from Outgoing SIP calls and returns it
     *
     * @param userName : Outgoing call Raw number
     *
     * @return Outgoing number of call
     */
    public String parseOutgoingPhoneNumber(String userName) {
        String number;
        // For a display-name form such as "\"905551234567\" <sip:...>" the text between the first
        // and last quote is taken. With only one quote, both indexes match and the result is
        // empty.
        if(userName.contains("\"")) {
            number = userName.indexOf("\"") == userName.lastIndexOf("\"") ? ""
                    : userName.substring(userName.indexOf("\"") + 1, userName.lastIndexOf("\""));
        } else {
            number = userName;
        }
        // The result keeps only digits, a leading "*" and a leading "+" turned into "00", and
        // stops at the first "@".
        return clearPhoneNumber(number);
    }

    /**
     * This method converts only Turkey's numbers to other format
     *
     * @param turkeyPhoneNumber : raw turkey number
     *
     * @return if raw number starts with "0090", it clears the leading "009" from number
     */
    public String clearTurkeyNumber(String turkeyPhoneNumber) {
        try {
            char[] numberArray = turkeyPhoneNumber.toCharArray();
            // Example: "00905321234567" becomes "05321234567". Inputs shorter than four characters
            // or null are returned unchanged through the caught exceptions.
            if (numberArray[0] == '0' && numberArray[1] == '0' && numberArray[2] == '9' && numberArray[3] == '0') {
                turkeyPhoneNumber = turkeyPhoneNumber.substring(3);
            }
        } catch (ArrayIndexOutOfBoundsException ignore) {} catch (NullPointerException ignore) {}
        return turkeyPhoneNumber;
    }

    /**
     * This method controls the string variable's is numeric or not *
     *
     * @param sipUri : It's sip uri which send to from sip
     *
     * @return true if is numeric
     */
    public boolean stringToCharAndIsNumericChar(String sipUri) {
        // An empty string returns false, since the flag only becomes true after a digit is seen. A
        // null argument throws.
        char[] charArray = sipUri.toCharArray();
        boolean isNumeric = false;
        // Character.isDigit also accepts non-ASCII digits, so such text counts as numeric here.
        for (char aCharArray : charArray) {
            if (Character.isDigit(aCharArray)) {
                isNumeric = true;
            } else {
                isNumeric = false;
                break;
            }
        }
        return isNumeric;
    }

    /**
     * This method creates unique account id
     *
     * @param context : activity used to read the device's android id
     *
     * @return unique account id
     */
    public String createUniqueIdForAccount(Activity context, String accountRegisterServer, String accountNumber) {
        String androidId;
        if (context != null && context.getContentResolver() != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            androidId = "";
        }

        // Without an Android id a random int is used, so the same account gets a different id each
        // time this runs.
        if (androidId == null || androidId.equals("") || androidId.isEmpty()) {
            androidId = "" + new Random().nextInt();
        }

        // Example: server "sip.example", id "abc", number "100" gives "Androidsip.exampleabc100".
        return "Android" + accountRegisterServer + androidId + accountNumber;
    }


    /**
     * This method creates person photo
     *
     * @param context    : Activity of context
     * @param personName : Person Name
     *
     * @return File of photo which is created before
     */
    public File createPersonPhoto(Context context, String personName) {
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        int imageSize = 200;
        int textMargin = 72;
        // The baseline sits at 200 / 1.6 = 125 px, below the vertical centre, so the 72 px glyph
        // appears roughly centred.
        int photoMargin = (int) (imageSize / 1.6);
        Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // Background Color
        paint.setColor(context.getColor(R.color.colorGray));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);

        // Text Color
        paint.setColor(context.getColor(R.color.colorGrey));
        paint.setAntiAlias(true);

        // Text Size
        paint.setTextSize(textMargin);

        // Text Alignment
        paint.setTextAlign(Paint.Align.CENTER);

        // Text
        String fileName = personName + UUID.randomUUID();
        try {
            canvas.drawText(personName.charAt(0) + "", imageSize / 2.0f, photoMargin, paint);
        } catch (StringIndexOutOfBoundsException e) {
            canvas.drawText("", imageSize / 2.0f, photoMargin, paint);
        }

        // Create file
        File personPhotoFile = new File(context.getCacheDir(), fileName);
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] byteArray = stream.toByteArray();
            // Bytes are written only when the file is newly created. On failure the returned File
            // may not exist on disk.
            if (personPhotoFile.createNewFile()) {
                try (FileOutputStream fos = new FileOutputStream(personPhotoFile)) {
                    fos.write(byteArray);
                    fos.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return personPhotoFile;
    }

    public File createAccountPhoto(Context context, String registerServer) {
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        int imageSize = 200;
        int textMargin = 56;
        int photoMargin = (int) (imageSize / 1.6);
        Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // Background Color
        paint.setColor(context.getColor(R.color.colorGray));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);

        // Text Color
        paint.setColor(context.getColor(R.color.colorGrey));
        paint.setAntiAlias(true);

        // Text Size
        paint.setTextSize(textMargin);

        // Text Alignment
        paint.setTextAlign(Paint.Align.CENTER);

        // Text
        String fileName = registerServer + UUID.randomUUID();

        // Only the part before the first "-" is drawn; the file name still uses the full server
        // string.
        if (registerServer.contains("-")) {
            registerServer = registerServer.substring(0, registerServer.indexOf('-'));
        }
        canvas.drawText(registerServer, imageSize/2.0f, photoMargin, paint);

        // Create file
        File accountPhotoFile = new File(context.getCacheDir(), fileName);
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
            byte[] byteArray = stream.toByteArray();
            if (accountPhotoFile.createNewFile()) {
                try (FileOutputStream fos = new FileOutputStream(accountPhotoFile)) {
                    fos.write(byteArray);
                    fos.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return accountPhotoFile;
    }

    /**
     * This method finds the person from phone or contact page
     *
     * @param context : activity which is called method
     * @param number  : number of person which was called
     *
     * @return if found person, it returns contact person who called. Otherwise it returns a new person with the number
     */
    public ContactPerson createPerson(Context context, String number, String name) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        // Device contacts are searched first, then the app's own contacts; the first match wins.
        ContactPerson contactPerson = getContactPersonFromContacts(sharedPreferencesUtil.getContacts(), number);
        if (contactPerson == null) {
            contactPerson = getContactPersonFromContacts(sharedPreferencesUtil.getContactApplication(), number);
        }

        if (contactPerson == null) {
            String contactPersonImage = "";
            // A new person gets image "" when no name is known and null when one is given.
            if (name == null) {
                name = "";
            } else {
                contactPersonImage = null;
            }
            List<String> numbers = new ArrayList<>();
            numbers.add(clearPhoneNumber(number));
            contactPerson = new ContactPerson(name, numbers, contactPersonImage);
        }
        firebaseCrashlytics.log("ApplicationUtil ----- createPerson ----- Create person for call - Person Number: " + contactPerson.getContactPersonNumbers() + " - Person Name: " + contactPerson.getContactPersonName());
        return contactPerson;
    }

    /**
     * This method closes the keyboard
     *
     * @param activity : current activity
     */
    public void closeKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * This method shows the keyboard
     *
     * @param activity : current activity
     * @param view     : text view for show keyboard
     */
    public void showKeyboard(Activity activity, TextView view) {
        if (activity != null && activity.getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * This method shows duration of call from database record
     *
     * @param duration : call duration which will be converted to time
     *
     * @return Callback time To Time string format. example: 00:05:26
     */
    public String intToTime(int duration) {
        // Example: 3926 seconds gives 1 h, 326 % 60 = 5 min, 26 s, shown as "01:05:26". Hours are
        // not capped at 24.
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * This method shows the call transfer dialog offering blind or smart transfer to the given number
     *
     * @param context         : context value of activity
     * @param accountIdUri    : selected account id uri where is used for dialing contact. Example:
     *                        content://net.alsanex.accounts/3
     * @param accountNumber   : number the call is transferred to
     * @param destinationName : dial contact name which is shown in list and message if ist shown
     * @param callId          : id of the current call
     */
    public void startOutgoingCall(Activity context, String accountIdUri, String accountNumber, String destinationName, DialogFragment dialogFragment, int callId) {
        AlertDialogForCallTransferBinding alertDialogForCallTransferBinding = AlertDialogForCallTransferBinding.inflate(LayoutInflater.from(context));
        AlertDialog whichAccountAlertDialog = new AlertDialog.Builder(context).setView(alertDialogForCallTransferBinding.getRoot()).create();
        if (whichAccountAlertDialog.getWindow() != null) {
            whichAccountAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        whichAccountAlertDialog.show();
        alertDialogForCallTransferBinding.ivClose.setOnClickListener(view -> whichAccountAlertDialog.cancel());
        alertDialogForCallTransferBinding.tvHeader.setText(accountNumber);
        alertDialogForCallTransferBinding.btnBlind.setOnClickListener(view -> {
            Account account = AccountUtil.getInstance().getAccountFromAccountIdUri(accountIdUri, context);

            String accountRegisterServer = Account.PROXY_SERVER_IP;
            if (account != null) {
                if (account.getAccountRegisterServer() != null) {
                    accountRegisterServer = account.getAccountRegisterServer();
                }
            }
            // The SIP URI always targets port 5070. Without an account or a server,
            // Account.PROXY_SERVER_IP is used.
            String uri = "sip:" + accountNumber + "@" + accountRegisterServer + ":" + Account.PORT;

            SipServiceCommand.transferCallBlind(context, accountIdUri, callId, uri);
            firebaseCrashlytics.log("ApplicationUtil ----- startOutgoingCall ----- Cagri kapatildi - from transfer call for blind call");
            RemoteLogUtil.getInstance().postLog("Cagri kapatildi - from transfer call for blind call");
            // In a blind transfer the local leg is hung up right after the transfer request, so
            // this side leaves the call.
            SipServiceCommand.hangUpCall(context, accountIdUri, callId);
            whichAccountAlertDialog.cancel();
            closeTransferDialogFragment(dialogFragment);
        });
        alertDialogForCallTransferBinding.btnSmart.setOnClickListener(view -> {
            Account account = AccountUtil.getInstance().getAccountFromAccountIdUri(accountIdUri, context);
            String accountRegisterServer = Account.PROXY_SERVER_IP;
            if (account != null) {
                if (account.getAccountRegisterServer() != null) {
                    accountRegisterServer = account.getAccountRegisterServer();
                }
            }
            String uri = "sip:" + accountNumber + "@" + accountRegisterServer + ":" + Account.PORT;

            // In a smart transfer a new outgoing call is started and the current call is not hung
            // up here.
            SipServiceCommand.makeCall(context, accountIdUri, uri, destinationName);
            whichAccountAlertDialog.cancel();
            closeTransferDialogFragment(dialogFragment);
        });
    }

    private void closeTransferDialogFragment(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            if (dialogFragment.getDialog() != null) {
                dialogFragment.getDialog().cancel();
            }
        }
    }

    /**
     * This method creates custom Title to use Alert Dialog titl
     *
     * @param context : Context of activity
     *
     * @return TextView builded property
     */
    public TextView createTextViewForCustomTitle(Context context) {
        TextView tvDialogHeader = new TextView(context);
        tvDialogHeader.setTextSize(15);
        tvDialogHeader.setPadding(100, 50, 75, 10);
        tvDialogHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        tvDialogHeader.setText(context.getString(R.string.call_chose_account));
        return tvDialogHeader;
    }

    /**
     * This method shows "Do Not disturb" Image tooltip
     *
     * @param context         : Context of activity
     * @param tooltipPosition : Tooltip position Top, Right, Bottom, Left on View clicking position
     * @param imageView       : Clicking image view
     * @param fragment        : fragment where is used to show message
     */
    public void showDoNotDisturbModeTooltip(Context context, ViewTooltip.Position tooltipPosition, ImageView imageView, Fragment fragment) {
        ViewTooltip.on(fragment, imageView).autoHide(true, 5000).corner(30).position(tooltipPosition).text(context.getString(R.string.dnd_mode_active)).textColor(context.getColor(R.color.colorWhite)).color(context.getColor(R.color.colorAccent)).distanceWithView(0).withShadow(false).show();
    }

    String clearPhoneNumber(String number) {
        StringBuilder phoneNumber = new StringBuilder();
        if (!checkStringIsEmpty(number)) {
            char[] charArray = number.toCharArray();

            for (int i = 0; i < charArray.length; ++i) {
                // If character is '@', it breaks the number before satisfying the * and @ variable conditions and writes only the numeric part.
                if (charArray[i] == '@') {
                    break;
                }
                // "+" is only rewritten at index 0 and "*" is only kept at index 0; in any other
                // position both are dropped.
                if (charArray[i] == '+' && i == 0) {
                    phoneNumber.append("00");
                } else if (i == 0 && charArray[i] == '*') {
                    phoneNumber.append('*');
                } else if (characterIsNumeric(charArray[i])) {
                    phoneNumber.append(charArray[i]);
                }
            }
        }

        return phoneNumber.toString();
    }

    // This method checks the character to see if the char is numeric.
    private boolean characterIsNumeric(char character) {
        try {
            // Parsing one character accepts exactly what Integer.parseInt takes as a digit; a lone
            // sign fails.
            Integer.parseInt("" + character);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // This method controls whether the numbers coming and the existing number are the same number
    private boolean isNumberExist(String existNumber, String notExistNumber) {
        // Numbers match when they have equal length, or when the stored number is at least as long
        // and the incoming one has 10 or more digits. Then only the last 10 digits are compared,
        // so a number with a country prefix matches its local form.
        if (existNumber.length() == notExistNumber.length() ||
                (existNumber.length() >= notExistNumber.length() &&
                        notExistNumber.length() >= 10)) {
            if (existNumber.length() >= 10) {
                // When the lengths are equal but the incoming number is shorter than 10, this
                // branch cannot be reached because existNumber would also be under 10.
                return existNumber.substring(existNumber.length() - 10).equals(notExistNumber.substring(notExistNumber.length() - 10));
            } else {
                return existNumber.equals(notExistNumber);
            }
        } else {
            return false;
        }
    }

    // This method contains Phone contacts (Contact page)
    private ContactPerson getContactPersonFromContacts(List<Contact> contactList, String numberControl) {
        ContactPerson contactPerson = null;
        if (contactList != null) {
            for (Contact contact : contactList) {
                if (contact != null && contactPerson == null) { // Söz konusu nesnenin bir değeri olup olmadığı kontrol edilmektedir.
                    if (contact.getContactPerson() != null) { // Kişinin bir değeri olup olmadığı kontrol edilmelidir.
                        if (contact.getContactPerson().getContactPersonNumbers() != null) { // Numara var mı kontrol ediliyor.
                            for (String hisNumber : contact.getContactPerson().getContactPersonNumbers()) {

                                if (isNumberExist(hisNumber, numberControl)) {
                                    // After removing one element the loop breaks immediately,
                                    // which avoids a ConcurrentModificationException, and later
                                    // contacts are skipped, so the first match wins. The cleaned
                                    // number goes first in the shared contact's list, so the
                                    // cached contact object is changed.
                                    contact.getContactPerson().getContactPersonNumbers().remove(hisNumber);
                                    contact.getContactPerson().getContactPersonNumbers().add(0, clearPhoneNumber(numberControl));
                                    contactPerson = contact.getContactPerson();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return contactPerson;
    }

}
