/*
 * Filled by Gson from the exam list. The list shows waktu with a minutes suffix and passes id and
 * waktu on as string extras, for example "2" and "45".
 */
package com.velreno.cpns.model.ujian;

/**
 * One exam of the list; waktu is its duration in minutes.
 */
public class DataItem {

    private String id;
    private String tema;
    private String materi;
    private int waktu;

    public String getId() {
        return id;
    }

    public String getTema() {
        return tema;
    }

    public String getMateri() {
        return materi;
    }

    public int getWaktu() {
        return waktu;
    }
}
