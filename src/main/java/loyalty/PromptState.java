/*
 * Only LOYALTY_QUESTION changes on an answer: to MARK_QUESTION if positive, else to
 * TROUBLES_QUESTION.
 */
package loyalty;

public enum PromptState {
    HIDDEN,
    LOYALTY_QUESTION,
    MARK_QUESTION,
    TROUBLES_QUESTION,
}
