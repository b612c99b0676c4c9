/*
 * Reads phone contacts from the system contacts provider and builds a ContactsInfo for each row,
 * holding the name and a normalized number. A row is kept only when both name and number are
 * present, the number is all digits after normalization, and the number differs from the logged-in
 * account's phone number. normalizeNumber strips spaces, hyphens and a leading +86 prefix.
 */
package cn.norvobex.mm.display;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;

import cn.norvobex.mm.bean.ContactsInfo;

import core.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Android手机中获取联系人信息
 * @FileName ContactsUtils.java
 */
public class ContactsUtils {

    /**
     * Read once when the class loads, so a later change to the account's phone number is not seen
     * by getContacts.
     */
    static String selfNumber = AccountManager.getInstance(1).getPhoneNumber();

    /**
     * Column order matters: getContacts reads index 0 as the display name and index 1 as the
     * number.
     */
    private static final String[] CONTACT_PROJECTION = {
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Contacts.PHOTO_ID,
            Phone.CONTACT_ID
    };
    private static String TAG = ContactsUtils.class.getSimpleName();

    public static String normalizeNumber(String phoneNumber){
        // Example: "+86 138-0000-0000" loses its spaces and hyphens to become "+8613800000000",
        // then drops the +86 to give "13800000000".
        String normalizedPhoneNumber = phoneNumber.replaceAll(" ","").replaceAll("-","");
        return normalizedPhoneNumber.startsWith("+86") ? normalizedPhoneNumber.substring(3) : normalizedPhoneNumber;
    }

    public static List<ContactsInfo> getContacts(Context context){
        List<ContactsInfo> contacts = new ArrayList<ContactsInfo>();
        Cursor  cursor = context.getContentResolver().query(Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, null);
        while (cursor.moveToNext()){
            String[] phoneNum = new String[1];
            phoneNum[0] = cursor.getString(1);
            // Rows with no number are skipped before any ContactsInfo is built.
            if(TextUtils.isEmpty(phoneNum[0])) {
                continue;
            }
            ContactsInfo contactInfo = new ContactsInfo();
            contactInfo.setName(cursor.getString(0));
            contactInfo.setNum(normalizeNumber(phoneNum[0]));
            // isDigitsOnly drops numbers that still hold symbols after normalization, such as
            // parentheses or a '+' prefix other than +86.
            if (!TextUtils.isEmpty(contactInfo.getName()) && !TextUtils.isEmpty(contactInfo.getNum()) && !contactInfo.getNum().equals(selfNumber)&& TextUtils.isDigitsOnly( contactInfo.getNum())){
                contacts.add(contactInfo);
            }
        }
        cursor.close();
        Log.i(TAG, "联系人:" + contacts);
        return contacts;
    }
}
