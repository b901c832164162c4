package com.dravator.basic.dao.model.params.main;

import java.io.Serializable;

/**
 * The request body of a resource access report.
 */
public class ReportResourceAccessParams implements Serializable {

    public ReportResourceAccessParams() {
    }
}
