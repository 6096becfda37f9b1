/*
 * Gson fills data from the body's data array, one entry per exam.
 */
package com.velreno.cpns.model.ujian;

import java.util.List;

/**
 * Body of the exam list call.
 */
public class ResponseUjian {

    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
