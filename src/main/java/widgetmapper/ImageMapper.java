package widgetmapper;

/**
 * The methods scripts can call on a Image, beyond those of BaseMethodMapper.
 */
public class ImageMapper<U> extends BaseMethodMapper<U> {
}
