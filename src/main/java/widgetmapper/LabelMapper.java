package widgetmapper;

/**
 * The methods scripts can call on a Label, beyond those of BaseMethodMapper.
 */
public class LabelMapper<U> extends BaseMethodMapper<U> {
}
