/* Stand-in for Google Mobile Ads, an ad service not rebuilt here. */
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private Date birthday;
    private int gender;
    private Location location;

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public Location getLocation() {
        return location;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setBirthday(Date birthday) {
            request.birthday = birthday;
            return this;
        }

        public Builder setGender(int gender) {
            request.gender = gender;
            return this;
        }

        public Builder setLocation(Location location) {
            request.location = location;
            return this;
        }

        /**
         * Here build returns the one request it keeps, so later builder calls still change it;
         * Google Mobile Ads builds a new request each call.
         */
        public AdRequest build() {
            return request;
        }
    }
}
