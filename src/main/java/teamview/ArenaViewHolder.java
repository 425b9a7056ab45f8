/*
 * Inflates the frame_text_image layout and fills it from an ArenaItem. The photo goes to the
 * image, the name to the subtitle, address and contacts to the title, and the grouped capacity to
 * the footer.
 */
package teamview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import app.binding.FrameTextImageBinding;
import image.ImageLoader;
import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.R;

/* package */ final class ArenaViewHolder extends BaseViewHolder {
    /**
     * One formatter is shared by every holder; it is built from US grouping rules, but its
     * separator is replaced with a space.
     */
    private final static DecimalFormat FORMATTER = (DecimalFormat) NumberFormat.getInstance(Locale.US);

    static {
        final DecimalFormatSymbols symbols = FORMATTER.getDecimalFormatSymbols();
        // With a space separator, a capacity of 12500 is shown as "12 500".
        symbols.setGroupingSeparator(' ');
        FORMATTER.setDecimalFormatSymbols(symbols);
    }

    private FrameTextImageBinding binding;

    {
        // Instance initializers run after the super constructor, so itemView is already the
        // inflated view here.
        binding = FrameTextImageBinding.bind(itemView);
    }

    public ArenaViewHolder(ViewGroup parent) {
        super(createView(parent));
    }

    private static View createView(ViewGroup parent) {
        return LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.frame_text_image, parent, false);
    }

    public void bind(ArenaItem arena) {
        // Address and contacts are each optional; a newline is added only when both exist, and the
        // title is empty when both are null.
        final StringBuilder titleBuilder = new StringBuilder();
        if (arena.getAddress() != null) {
            titleBuilder.append(arena.getAddress());
        }
        if (arena.getContacts() != null) {
            if (titleBuilder.length() > 0) {
                titleBuilder.append("\n");
            }
            titleBuilder.append(arena.getContacts());
        }
        ImageLoader.loadImage(binding.imageView, arena.getArenaPhoto());
        final String arenaCapacity = FORMATTER.format(arena.getCapacity());
        binding.footerText.setText(arenaCapacity);
        binding.titleText.setText(titleBuilder.toString());
        binding.subtitleText.setText(arena.getArenaName());
    }
}
