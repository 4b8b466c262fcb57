package com.dordefen.configs.model;

public class ThemeContent {
    private int id;
    private String name;
    private String desp;
    private String image;
    private int fans;
    private int is_attention;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesp() {
        return desp;
    }

    public String getImage() {
        return image;
    }

    public int getFans() {
        return fans;
    }

    public int getIs_attention() {
        return is_attention;
    }
}
