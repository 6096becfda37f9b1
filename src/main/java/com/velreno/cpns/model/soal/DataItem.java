/*
 * Holds one question as Gson reads it from the questions call. With only getters, its fields are
 * set by reflection from JSON keys of the same names. A key missing from the JSON leaves a String
 * field null and an int field 0.
 */
package com.velreno.cpns.model.soal;

/**
 * One question: kategori is TWK, TIU or TKP, jawaban the right option "1" to "5", nilai1 to
 * nilai5 the points that each option scores, and the gambar fields image names ("" for none).
 */
public class DataItem {

    private String soal;
    private String kategori;
    private String jawaban;
    private String pilihan1;
    private String pilihan2;
    private String pilihan3;
    private String pilihan4;
    private String pilihan5;
    /**
     * Option n scores nilaiN, and each kategori sums into its own total. In the test data a right
     * TWK answer scores 5, a wrong TIU answer 0 and the chosen TKP option 3, for a total of 8.
     */
    private int nilai1;
    private int nilai2;
    private int nilai3;
    private int nilai4;
    private int nilai5;
    private String penjelasan;
    private String gambar;
    private String gambar1;
    private String gambar2;
    private String gambar3;
    private String gambar4;
    private String gambar5;
    /**
     * When a question has one, the review shows its penjelasan_img view.
     */
    private String gambarPenjelasan;

    public String getSoal() {
        return soal;
    }

    public String getKategori() {
        return kategori;
    }

    public String getJawaban() {
        return jawaban;
    }

    public String getPilihan1() {
        return pilihan1;
    }

    public String getPilihan2() {
        return pilihan2;
    }

    public String getPilihan3() {
        return pilihan3;
    }

    public String getPilihan4() {
        return pilihan4;
    }

    public String getPilihan5() {
        return pilihan5;
    }

    public int getNilai1() {
        return nilai1;
    }

    public int getNilai2() {
        return nilai2;
    }

    public int getNilai3() {
        return nilai3;
    }

    public int getNilai4() {
        return nilai4;
    }

    public int getNilai5() {
        return nilai5;
    }

    public String getPenjelasan() {
        return penjelasan;
    }

    public String getGambar() {
        return gambar;
    }

    public String getGambar1() {
        return gambar1;
    }

    public String getGambar2() {
        return gambar2;
    }

    public String getGambar3() {
        return gambar3;
    }

    public String getGambar4() {
        return gambar4;
    }

    public String getGambar5() {
        return gambar5;
    }

    public String getGambarPenjelasan() {
        return gambarPenjelasan;
    }
}
