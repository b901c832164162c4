package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.PopDataBean;
import java.util.List;

/**
 * The floating pop-up to show on the home page (bean) and the rest of the pop-up data, or none.
 */
public class FloatEvent {

    private PopDataBean bean;
    private List<PopDataBean> popDataBeans;

    public PopDataBean getBean() {
        return bean;
    }

    public void setBean(PopDataBean bean) {
        this.bean = bean;
    }

    public List<PopDataBean> getPopDataBeans() {
        return popDataBeans;
    }

    public void setPopDataBeans(List<PopDataBean> popDataBeans) {
        this.popDataBeans = popDataBeans;
    }

    public FloatEvent(PopDataBean bean, List<PopDataBean> popDataBeans) {
        this.bean = bean;
        this.popDataBeans = popDataBeans;
    }
    
}
