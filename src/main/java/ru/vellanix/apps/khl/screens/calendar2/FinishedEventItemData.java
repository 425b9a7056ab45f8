/*
 * Holds one finished match row as display strings: two teams' titles, logo URLs and scores,
 * per-period and extra scores, a series score and a playoff flag. Callers build instances with the
 * fluent Builder, whose unset fields stay null (false for playoff). equals and hashCode use every
 * field except the two logo URLs, so rows that differ only by logo are equal. canEqual lets a
 * subclass decline equality with this class.
 */
package ru.vellanix.apps.khl.screens.calendar2;

public final class FinishedEventItemData extends ItemData {
    /**
     * Scores and period are kept as given strings; the class neither parses nor checks them.
     */
    final String firstTeamTitle;
    final String firstTeamLogoUrl;
    final String firstTeamScore;
    final String secondTeamTitle;
    final String secondTeamLogoUrl;
    final String secondTeamScore;
    final String period;
    final String firstPeriodScore;
    final String secondPeriodScore;
    final String thirdPeriodScore;
    final String overPeriodScore;
    final String bullittScore;
    final String seriesScore;
    final boolean playoff;


    /**
     * Package-private, so code outside the package can only create instances through builder();
     * each argument, null included, is stored as given.
     */
    FinishedEventItemData(final String firstTeamTitle, final String firstTeamLogoUrl, final String firstTeamScore, final String secondTeamTitle, final String secondTeamLogoUrl, final String secondTeamScore, final String period, final String firstPeriodScore, final String secondPeriodScore, final String thirdPeriodScore, final String overPeriodScore, final String bullittScore, final String seriesScore, final boolean playoff) {
        super();
        this.firstTeamTitle = firstTeamTitle;
        this.firstTeamLogoUrl = firstTeamLogoUrl;
        this.firstTeamScore = firstTeamScore;
        this.secondTeamTitle = secondTeamTitle;
        this.secondTeamLogoUrl = secondTeamLogoUrl;
        this.secondTeamScore = secondTeamScore;
        this.period = period;
        this.firstPeriodScore = firstPeriodScore;
        this.secondPeriodScore = secondPeriodScore;
        this.thirdPeriodScore = thirdPeriodScore;
        this.overPeriodScore = overPeriodScore;
        this.bullittScore = bullittScore;
        this.seriesScore = seriesScore;
        this.playoff = playoff;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and reusable: build() reads the current values into a new instance, so setter calls
     * after a build do not change items built earlier.
     */
    public static class Builder {
        private String firstTeamTitle;
        private String firstTeamLogoUrl;
        private String firstTeamScore;
        private String secondTeamTitle;
        private String secondTeamLogoUrl;
        private String secondTeamScore;
        private String period;
        private String firstPeriodScore;
        private String secondPeriodScore;
        private String thirdPeriodScore;
        private String overPeriodScore;
        private String bullittScore;
        private String seriesScore;
        private boolean playoff;

        /**
         * Package-private; outside callers get a Builder from builder().
         */
        Builder() {
        }

        /**
         * No field is required; anything left unset reaches the instance as null, or false for
         * playoff.
         */
        public FinishedEventItemData build() {
            return new FinishedEventItemData(firstTeamTitle, firstTeamLogoUrl, firstTeamScore, secondTeamTitle, secondTeamLogoUrl, secondTeamScore, period, firstPeriodScore, secondPeriodScore, thirdPeriodScore, overPeriodScore, bullittScore, seriesScore, playoff);
        }

        /**
         * Each setter overwrites the earlier value, so passing null clears a field; all return
         * this for chaining.
         */
        public Builder setBullittScore(String bullittScore) {
            this.bullittScore = bullittScore;
            return this;
        }

        public Builder setFirstPeriodScore(String firstPeriodScore) {
            this.firstPeriodScore = firstPeriodScore;
            return this;
        }

        public Builder setFirstTeamLogoUrl(String firstTeamLogoUrl) {
            this.firstTeamLogoUrl = firstTeamLogoUrl;
            return this;
        }

        public Builder setFirstTeamScore(String firstTeamScore) {
            this.firstTeamScore = firstTeamScore;
            return this;
        }

        public Builder setFirstTeamTitle(String firstTeamTitle) {
            this.firstTeamTitle = firstTeamTitle;
            return this;
        }

        public Builder setOverPeriodScore(String overPeriodScore) {
            this.overPeriodScore = overPeriodScore;
            return this;
        }

        public Builder setPeriod(String period) {
            this.period = period;
            return this;
        }

        public Builder setPlayoff(boolean playoff) {
            this.playoff = playoff;
            return this;
        }

        public Builder setSecondPeriodScore(String secondPeriodScore) {
            this.secondPeriodScore = secondPeriodScore;
            return this;
        }

        public Builder setSecondTeamLogoUrl(String secondTeamLogoUrl) {
            this.secondTeamLogoUrl = secondTeamLogoUrl;
            return this;
        }

        public Builder setSecondTeamScore(String secondTeamScore) {
            this.secondTeamScore = secondTeamScore;
            return this;
        }

        public Builder setSecondTeamTitle(String secondTeamTitle) {
            this.secondTeamTitle = secondTeamTitle;
            return this;
        }

        public Builder setSeriesScore(String seriesScore) {
            this.seriesScore = seriesScore;
            return this;
        }

        public Builder setThirdPeriodScore(String thirdPeriodScore) {
            this.thirdPeriodScore = thirdPeriodScore;
            return this;
        }

        /**
         * Unlike equals, this lists all fields, the logo URLs included.
         */
        public String toString() {
            return "FinishedEventItemData.Builder(firstTeamTitle=" + this.firstTeamTitle + ", firstTeamLogoUrl=" + this.firstTeamLogoUrl + ", firstTeamScore=" + this.firstTeamScore + ", secondTeamTitle=" + this.secondTeamTitle + ", secondTeamLogoUrl=" + this.secondTeamLogoUrl + ", secondTeamScore=" + this.secondTeamScore + ", period=" + this.period + ", firstPeriodScore=" + this.firstPeriodScore + ", secondPeriodScore=" + this.secondPeriodScore + ", thirdPeriodScore=" + this.thirdPeriodScore + ", overPeriodScore=" + this.overPeriodScore + ", bullittScore=" + this.bullittScore + ", seriesScore=" + this.seriesScore + ", playoff=" + this.playoff + ")";
        }
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject this class
     * keeps equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FinishedEventItemData;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FinishedEventItemData)) return false;
        final FinishedEventItemData other = (FinishedEventItemData) o;
        // Both sides must accept each other: this instance passed the instanceof check above, and
        // the other must accept this one here.
        if (!other.canEqual((Object) this)) return false;
        // The primitive flag is compared before the string fields.
        if (this.playoff != other.playoff) return false;
        // firstTeamLogoUrl is not compared, and neither is secondTeamLogoUrl below.
        final Object this$firstTeamTitle = this.firstTeamTitle;
        final Object other$firstTeamTitle = other.firstTeamTitle;
        // Null-safe check: two nulls match, and null never equals a non-null value.
        if (this$firstTeamTitle == null ? other$firstTeamTitle != null : !this$firstTeamTitle.equals(other$firstTeamTitle))
            return false;
        final Object this$firstTeamScore = this.firstTeamScore;
        final Object other$firstTeamScore = other.firstTeamScore;
        if (this$firstTeamScore == null ? other$firstTeamScore != null : !this$firstTeamScore.equals(other$firstTeamScore))
            return false;
        final Object this$secondTeamTitle = this.secondTeamTitle;
        final Object other$secondTeamTitle = other.secondTeamTitle;
        if (this$secondTeamTitle == null ? other$secondTeamTitle != null : !this$secondTeamTitle.equals(other$secondTeamTitle))
            return false;
        final Object this$secondTeamScore = this.secondTeamScore;
        final Object other$secondTeamScore = other.secondTeamScore;
        if (this$secondTeamScore == null ? other$secondTeamScore != null : !this$secondTeamScore.equals(other$secondTeamScore))
            return false;
        final Object this$period = this.period;
        final Object other$period = other.period;
        if (this$period == null ? other$period != null : !this$period.equals(other$period)) return false;
        final Object this$firstPeriodScore = this.firstPeriodScore;
        final Object other$firstPeriodScore = other.firstPeriodScore;
        if (this$firstPeriodScore == null ? other$firstPeriodScore != null : !this$firstPeriodScore.equals(other$firstPeriodScore))
            return false;
        final Object this$secondPeriodScore = this.secondPeriodScore;
        final Object other$secondPeriodScore = other.secondPeriodScore;
        if (this$secondPeriodScore == null ? other$secondPeriodScore != null : !this$secondPeriodScore.equals(other$secondPeriodScore))
            return false;
        final Object this$thirdPeriodScore = this.thirdPeriodScore;
        final Object other$thirdPeriodScore = other.thirdPeriodScore;
        if (this$thirdPeriodScore == null ? other$thirdPeriodScore != null : !this$thirdPeriodScore.equals(other$thirdPeriodScore))
            return false;
        final Object this$overPeriodScore = this.overPeriodScore;
        final Object other$overPeriodScore = other.overPeriodScore;
        if (this$overPeriodScore == null ? other$overPeriodScore != null : !this$overPeriodScore.equals(other$overPeriodScore))
            return false;
        final Object this$bullittScore = this.bullittScore;
        final Object other$bullittScore = other.bullittScore;
        if (this$bullittScore == null ? other$bullittScore != null : !this$bullittScore.equals(other$bullittScore))
            return false;
        final Object this$seriesScore = this.seriesScore;
        final Object other$seriesScore = other.seriesScore;
        if (this$seriesScore == null ? other$seriesScore != null : !this$seriesScore.equals(other$seriesScore))
            return false;
        // Reached only when the flag and all eleven compared strings match.
        return true;
    }

    /**
     * Uses the same fields in the same order as equals, so equal objects get equal hashes; int
     * overflow just wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // playoff adds 79 for true and 97 for false, and each null string adds 43. Example with
        // everything null and playoff false: 1*59+97 = 156, then 156*59+43 = 9247, and so on for
        // each field.
        result = result * PRIME + (this.playoff ? 79 : 97);
        final Object $firstTeamTitle = this.firstTeamTitle;
        result = result * PRIME + ($firstTeamTitle == null ? 43 : $firstTeamTitle.hashCode());
        final Object $firstTeamScore = this.firstTeamScore;
        result = result * PRIME + ($firstTeamScore == null ? 43 : $firstTeamScore.hashCode());
        final Object $secondTeamTitle = this.secondTeamTitle;
        result = result * PRIME + ($secondTeamTitle == null ? 43 : $secondTeamTitle.hashCode());
        final Object $secondTeamScore = this.secondTeamScore;
        result = result * PRIME + ($secondTeamScore == null ? 43 : $secondTeamScore.hashCode());
        final Object $period = this.period;
        result = result * PRIME + ($period == null ? 43 : $period.hashCode());
        final Object $firstPeriodScore = this.firstPeriodScore;
        result = result * PRIME + ($firstPeriodScore == null ? 43 : $firstPeriodScore.hashCode());
        final Object $secondPeriodScore = this.secondPeriodScore;
        result = result * PRIME + ($secondPeriodScore == null ? 43 : $secondPeriodScore.hashCode());
        final Object $thirdPeriodScore = this.thirdPeriodScore;
        result = result * PRIME + ($thirdPeriodScore == null ? 43 : $thirdPeriodScore.hashCode());
        final Object $overPeriodScore = this.overPeriodScore;
        result = result * PRIME + ($overPeriodScore == null ? 43 : $overPeriodScore.hashCode());
        final Object $bullittScore = this.bullittScore;
        result = result * PRIME + ($bullittScore == null ? 43 : $bullittScore.hashCode());
        final Object $seriesScore = this.seriesScore;
        result = result * PRIME + ($seriesScore == null ? 43 : $seriesScore.hashCode());
        return result;
    }
}
