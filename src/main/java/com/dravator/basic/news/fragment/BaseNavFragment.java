/*
 * Abstract fragment base for channel editing: subclasses leave edit mode and report the edited
 * channel list.
 */
package com.dravator.basic.news.fragment;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public abstract class BaseNavFragment extends Fragment {
  /**
   * 取消编辑
   */
  public abstract boolean cancelEdit();

  /**
   * 获取编辑后的频道列表
   */
  public abstract List<ChannelBean> getNewChannelList();

}
