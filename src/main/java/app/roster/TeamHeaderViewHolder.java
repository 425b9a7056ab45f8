/*
 * Header row at the top of the roster. It loads the team photo through Fresco with a box blur
 * postprocessor, shows the foundation year as the subtitle and shows the current year, taken from
 * the app clock, as the title. The postprocessor and the year formatter are created on the first
 * bind and reused by later binds of the same holder.
 */
package app.roster;


import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.binding.ImageTitleBinding2;
import app.list.BindingViewHolder;

import di.AppComponents;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.vellanix.apps.khl.model.Team;

import time.Clock;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

final class TeamHeaderViewHolder extends BindingViewHolder {
  private final Clock clock = AppComponents.from(this.itemView.getContext()).clock();
  private SimpleDateFormat dateFormat;
  private Postprocessor processor;

  TeamHeaderViewHolder(ViewGroup viewGroup) {
    super(ImageTitleBinding2::inflate, viewGroup);
  }

  void bind(Team team) {
    Uri uri;
    if (TextUtils.isEmpty(team.getPhoto())) {
      uri = null;
    } else {
      uri = Uri.parse(team.getPhoto());
    }
    androidx.viewbinding.ViewBinding viewBinding = this.binding;
    // The photo, subtitle and title views are null-checked, and the subtitle and title are set
    // only when the photo view exists; the logo is set in every case.
    if (((ImageTitleBinding2) viewBinding).photo != null) {
      if (uri == null) {
        ((ImageTitleBinding2) viewBinding).photo.setController(null);
      } else {
        // The postprocessor is kept on the holder. The new controller receives the old one through
        // setOldController, so Fresco can reuse it on rebinds.
        if (this.processor == null) {
          this.processor = new IterativeBoxBlurPostProcessor(8);
        }
        ((ImageTitleBinding2) this.binding).photo.setController(((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(this.processor).build())).setOldController(((ImageTitleBinding2) this.binding).photo.getController())).build());
      }
      if (((ImageTitleBinding2) this.binding).subtitleText != null) {
        ((ImageTitleBinding2) this.binding).subtitleText.setText(team.getFoundationYear());
      }
      if (((ImageTitleBinding2) this.binding).titleText != null) {
        Date date = new Date(this.clock.now());
        if (this.dateFormat == null) {
          this.dateFormat = new SimpleDateFormat("yyyy");
        }
        ((ImageTitleBinding2) this.binding).titleText.setText(this.dateFormat.format(date));
      }
    }
    ((ImageTitleBinding2) this.binding).logo.setImageURI(uri);
  }
}
