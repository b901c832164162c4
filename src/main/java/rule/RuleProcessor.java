package rule;

/**
 * A type-check rule that util.builder.Configurable registers for values of type T. The project's
 * code calls none of its methods, so it declares none.
 */
public interface RuleProcessor<T> {
}
