/*
 * An immutable value that pairs two flags: whether a setting should be applied and whether a
 * manual choice was preserved. Equality, hashing and toString all use both fields.
 */
package com.zenvaria.tv.data.repository;

public final class PrimeHubPanelSettingDecision {
    public static final int $stable = 0;
    private final boolean shouldApply;
    private final boolean preservedManualChoice;

    public PrimeHubPanelSettingDecision(boolean shouldApply, boolean preservedManualChoice) {
        this.shouldApply = shouldApply;
        this.preservedManualChoice = preservedManualChoice;
    }

    public final boolean getPreservedManualChoice() {
        return preservedManualChoice;
    }

    public final boolean getShouldApply() {
        return shouldApply;
    }

    @Override
    public final int hashCode() {
        // Uses the Boolean.hashCode constants, 1231 for true and 1237 for false. For example,
        // (true, false) gives 1231*31 + 1237 = 39398.
        return (shouldApply ? 1231 : 1237) * 31 + (preservedManualChoice ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrimeHubPanelSettingDecision)) {
            return false;
        }
        PrimeHubPanelSettingDecision decision = (PrimeHubPanelSettingDecision) other;
        if (shouldApply != decision.shouldApply) {
            return false;
        }
        return preservedManualChoice == decision.preservedManualChoice;
    }

    @Override
    public final String toString() {
        // Renders as, for example, PrimeHubPanelSettingDecision(shouldApply=true,
        // preservedManualChoice=false).
        return "PrimeHubPanelSettingDecision(shouldApply=" + shouldApply + ", preservedManualChoice="
                + preservedManualChoice + ")";
    }
}
