/* Stand-in for the Avocarrot SDK, an ad service not rebuilt here. */
package com.avocarrot.androidsdk;

public final class AvocarrotUser {
    private static int age;
    private static Gender gender;
    private static int yearOfBirth;

    public enum Gender {
        MALE,
        FEMALE,
        OTHER
    }

    public static int getAge() {
        return age;
    }

    public static void setAge(int age) {
        AvocarrotUser.age = age;
    }

    public static Gender getGender() {
        return gender;
    }

    public static void setGender(Gender gender) {
        AvocarrotUser.gender = gender;
    }

    public static int getYearOfBirth() {
        return yearOfBirth;
    }

    public static void setYearOfBirth(int yearOfBirth) {
        AvocarrotUser.yearOfBirth = yearOfBirth;
    }
}
