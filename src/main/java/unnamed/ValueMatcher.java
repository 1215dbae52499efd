/*
 * Predicates that a condition is tested against; ConditionCheck calls matchesRange, matchesPair,
 * matchesChar and matchesBool, passing its operand first and a fixed int second.
 */
package unnamed;

public interface ValueMatcher {

    boolean hasFlag(int cond);

    boolean matchesPair(int flagIndex, int varValue);

    boolean matchesRange(int minValue, int maxValue);

    boolean matchesBool(boolean value, int typeId);

    boolean matchesInt(int intValue);

    boolean acceptsBool(boolean boolValue);

    boolean acceptsInt(int intValue);

    boolean matchesChar(char charValue, int check);

    boolean acceptsIndex(int index);

    boolean isValue(int valueIndex);

    boolean acceptsFlag(boolean flag);

    boolean acceptsChar(char charValue);
}
