/*
 * Holds a single UrlFragment reference, fixed at construction, behind the CommonMarker interface.
 */
package com.dravator.basic.main.fragment;

import com.dravator.basic.common.utils.CommonMarker;

public final class UrlFragmentHolder implements CommonMarker {
  public final UrlFragment fragment;

  public UrlFragmentHolder(UrlFragment fragment) {
    this.fragment = fragment;
  }
}
