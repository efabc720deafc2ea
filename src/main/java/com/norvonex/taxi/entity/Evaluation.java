package com.norvonex.taxi.entity;

/**
 * Holds one evaluation record. The setters store values as given, so no range is enforced on
 * score, stars, waitTime or count.
 */
public final class Evaluation {
    String comment;
    int score;
    int stars;
    int waitTime;
    int count;

    public final String getComment() {
        return comment;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final int getScore() {
        return score;
    }

    public final void setStars(int stars) {
        this.stars = stars;
    }

    public final int getStars() {
        return stars;
    }

    public final void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public final int getWaitTime() {
        return waitTime;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }
}
