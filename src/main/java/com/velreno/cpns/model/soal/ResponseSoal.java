/*
 * Gson fills data from the body's data array; it stays null without that key.
 */
package com.velreno.cpns.model.soal;

import java.util.List;

/**
 * Body of the questions call.
 */
public class ResponseSoal {

    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }
}
