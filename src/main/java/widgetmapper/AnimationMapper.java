package widgetmapper;

/**
 * The methods scripts can call on a Animation, beyond those of BaseMethodMapper.
 */
public class AnimationMapper<U> extends BaseMethodMapper<U> {
}
