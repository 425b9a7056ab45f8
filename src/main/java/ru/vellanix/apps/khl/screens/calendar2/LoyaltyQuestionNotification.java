/*
 * Immutable value wrapping a PromptState, with equality based on that state.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import loyalty.PromptState;
import lombok.Value;

@Value
class LoyaltyQuestionNotification {

    PromptState state;
}
