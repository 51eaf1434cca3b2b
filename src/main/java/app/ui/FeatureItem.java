package app.ui;

//ini adalah kelas FeatureItem, yang digunakan untuk membuat objek-objek yang akan digunakan dalam tampilan daftar fitur
public class FeatureItem {
    // deklarasi dua variabel yang akan digunakan dalam kelas ini: title dan summary, keduanya berjenis String.
    public String title, summary;

    /**
     * The icon argument is accepted but never stored, so callers' icons have no effect.
     */
    public FeatureItem(String title, String summary, int icon) {
        this.title = title;
        this.summary = summary;
    }
}
