package events;

/**
 * Posted when the server no longer accepts the user's login: the main screen clears it and opens
 * the login page.
 */
public class LoginNotAuthEvent {
}
