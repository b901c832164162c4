package com.dravator.basic.dao.db.entities;

import com.dravator.basic.dao.model.response.user.ServiceBean;

/**
 * A service that the user opened (AppDataBase.recentlyUsedServiceDao); opening it again moves it
 * to the end of the list.
 */
public class RecentlyUsedServiceData {

    private String id;
    private ServiceBean serviceBean;

    public RecentlyUsedServiceData(String id, ServiceBean serviceBean) {
        this.id = id;
        this.serviceBean = serviceBean;
    }

    public String getId() {
        return id;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }
}
