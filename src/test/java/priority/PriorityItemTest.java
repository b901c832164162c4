package priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

/**
 * An item of a higher deprecation level ranks above one of a lower level; at the same level a
 * visible item ranks above a hidden one.
 */
public class PriorityItemTest {

    private static final class Item extends PriorityItemBase {
        private final DeprecationLevelValue level;
        private final boolean hidden;

        Item(DeprecationLevelValue level, boolean hidden) {
            this.level = level;
            this.hidden = hidden;
        }

        @Override
        public DeprecationLevelValue getDeprecationLevel() {
            return level;
        }

        @Override
        public boolean isHiddenByDefault() {
            return hidden;
        }
    }

    @Test
    public void levelRanksFirstThenVisibility() {
        Item errorVisible = new Item(DeprecationLevelValue.ERROR, false);
        Item warningVisible = new Item(DeprecationLevelValue.WARNING, false);
        Item warningHidden = new Item(DeprecationLevelValue.WARNING, true);

        assertTrue(errorVisible.compareTo(warningVisible) > 0);
        assertTrue(warningHidden.compareTo(errorVisible) < 0);
        assertEquals(1, warningVisible.compareTo(warningHidden));
        assertSame(errorVisible, Collections.max(Arrays.asList(warningHidden, errorVisible, warningVisible)));
    }

    @Test
    public void hiddenRanksBelowVisibleOfTheSameLevel() {
        Item visible = new Item(DeprecationLevelValue.WARNING, false);
        Item hidden = new Item(DeprecationLevelValue.WARNING, true);

        assertEquals(-1, hidden.compareTo(visible));
        assertSame(hidden, Collections.min(Arrays.asList(visible, hidden)));
    }
}
