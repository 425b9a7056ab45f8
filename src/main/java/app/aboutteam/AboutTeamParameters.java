/*
 * Argument holder for the screen, carrying only the address; Lombok supplies getUrl, toString and
 * equals/hashCode, the last ignoring superclass state.
 */
package app.aboutteam;

import arguments.ArgumentsUtils;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class AboutTeamParameters extends ArgumentsUtils {
  private final String url;

  public AboutTeamParameters(String url) {
    this.url = url;
  }
}
