/* Stand-in for the AppLovin SDK, an ad service not rebuilt here. */
package com.applovin.sdk;

import android.location.Location;

public class AppLovinTargetingData {
    private Location location;
    private String[] keywords;
    private String[] interests;
    private int birthYear;
    private char gender;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords(String... keywords) {
        this.keywords = keywords;
    }

    public String[] getInterests() {
        return interests;
    }

    public void setInterests(String... interests) {
        this.interests = interests;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public char getGender() {
        return gender;
    }

    public void setGender(char gender) {
        this.gender = gender;
    }
}
