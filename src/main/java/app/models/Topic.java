/*
 * Enumerates study topics in course groups, each carrying a lowercase string value, with a
 * SubjectLookup companion that selects a topic by its position in the entries list.
 */
package app.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum Topic {
    /**
     * Position 0, the constant SubjectLookup returns when given a null index.
     */
    Unknow(""),
    /**
     * Several constants share the value general, so the string alone cannot identify a topic; keep
     * the enum constant when the distinction matters.
     */
    HomeworkGeneral("general"),
    SatOrCatGeneral("general"),
    Math("math"),
    Reading("reading"),
    Writing("writing"),
    Essay("essay"),
    MathGeneral("general"),
    Algebra("algebra"),
    Calculus("calculus"),
    Geometry("geometry"),
    Trigonometry("trigonometry"),
    Statistics("statistics"),
    GeneralChemistry("general"),
    OrganicChemistry("organic"),
    Calculations("calculations"),
    PhysicsGeneral("general"),
    Mechanics("mechanics"),
    ElectricityAndMagnetism("electricity_magnetism");

    /**
     * Declaration order here is the index order SubjectLookup.of uses, so inserting or moving a
     * constant shifts every later index.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final SubjectLookup Companion = new SubjectLookup();
    @NotNull
    private final String value;

    Topic(String str) {
        this.value = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
