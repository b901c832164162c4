package store;

/**
 * The signed-in user as the app's usage records tag it: login saves the user's id, name, phone and
 * sex here.
 */
public class UserInfoStore {

    private static String userId;
    private static String username;
    private static String phone;
    private static String sex;

    public static synchronized void saveUser(String id, String name, String userPhone, String userSex) {
        userId = id;
        username = name;
        phone = userPhone;
        sex = userSex;
    }

}
