package widgetmapper;

/**
 * The methods scripts can call on a Button, beyond those of BaseMethodMapper.
 */
public class ButtonMapper<U> extends BaseMethodMapper<U> {
}
