/*
 * Holds one promoted app's icon, title, description, selection weight and package name parts, and
 * passes between components as a Parcelable. The package name is joined from its parts on first
 * request and then cached. Equality compares only that joined name, so a list removal in the data
 * provider matches any bean with the same package. Writing and reading the parcel must keep the
 * same field order.
 */
package com.dalmetec;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendBean implements Parcelable {
    private int iconRes;
    private String title;
    private String description;
    private int weight;
    /**
     * Dot-separated pieces of the target package name, joined by getPackageName.
     */
    private String[] packageParts;

    public int getWeight() {
        return weight;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {

        return title;
    }

    public String getDescription() {
        return description;
    }



    @Override
    public boolean equals(Object o) {
        return o!=null&&o instanceof RecommendBean&& ((RecommendBean) o).getPackageName().equals(getPackageName());
    }



    public RecommendBean(int iconRes, String title, String description, int w, String... packageName) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.packageParts = packageName;
        weight = w;
    }

    /**
     * Lazily built cache of the joined package name; it stays null until the first getPackageName
     * call.
     */
    private StringBuilder packageName;

    /**
     * Joins the parts with dots once, so parts a, b, c give "a.b.c"; null parts leave an empty
     * name. Later calls reuse the cached builder.
     */
    public String getPackageName() {
        if (packageName == null) {
            packageName = new StringBuilder();
            if (this.packageParts != null) {
                for (int i = 0; i < packageParts.length; i++) {
                    packageName.append(packageParts[i]);
                    if (i != packageParts.length - 1) {
                        packageName.append(".");
                    }
                }
            }
        }
        RecommendLog.logDebug("RecommendBean","getPackageName "+packageName.toString());
        return packageName.toString();
    }


    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel in) {
            return new RecommendBean(in);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iconRes);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeStringArray(this.packageParts);
        dest.writeInt(this.weight);
        // The cached name is still null here if getPackageName was never called. The reading side
        // restores it as it is, and a null cache is rebuilt on demand.
        dest.writeSerializable(this.packageName);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change to one must
     * be made in the other too.
     */
    protected RecommendBean(Parcel in) {
        this.iconRes = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.packageParts = in.createStringArray();
        this.weight = in.readInt();
        this.packageName = (StringBuilder) in.readSerializable();
    }
}
