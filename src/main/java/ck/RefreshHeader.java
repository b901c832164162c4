/*
 * Marks a refresh component as a header, adding no members of its own.
 */
package ck;

import com.scwang.smart.refresh.layout.api.RefreshComponent;

public interface RefreshHeader extends RefreshComponent {
}
