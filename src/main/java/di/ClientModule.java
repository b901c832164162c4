package di;

/**
 * The network client's module of the AppComponent. The xinhuasdk bases take no client from the
 * component (the app's requests go through common.http.RetrofitManager), so it holds nothing.
 */
public class ClientModule {
}
