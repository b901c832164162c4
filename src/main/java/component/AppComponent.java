package component;

/**
 * The application-wide component that the xinhuasdk fragment and activity bases hand to
 * setupFragmentComponent / setupActivityComponent. The screens that override those hooks call no
 * member of it.
 */
public interface AppComponent {
}
