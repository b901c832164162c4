package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A service page a page reports for the statistics: its type (service or service_page), name and id.
 */
public class XhJsServicePageBean {

    private String serviceType;
    private String service_name;
    private String service_id;

    public String getServiceType() {
        return serviceType;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_id() {
        return service_id;
    }
}
