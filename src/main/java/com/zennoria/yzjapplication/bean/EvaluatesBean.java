/*
 * Holds a title and a score, both as text, so a caller must parse score before any numeric
 * comparison or sum.
 */
package com.zennoria.yzjapplication.bean;

public class EvaluatesBean {
    private String title;
    private String score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
