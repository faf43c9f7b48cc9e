/*
 * Picks the font that best fits a requested style from a family's resource entries or from
 * font-provider results, then loads it as a Typeface. Both kinds of entry go through the same
 * scoring in selectBestMatch, via a StyleMatcher that reads weight and italics. Loading copies the
 * font data into a temp file, builds the Typeface from that file and deletes the file; a missing
 * temp file, a failed copy or a RuntimeException gives null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.support.annotation.RestrictTo;
import android.support.v4.graphics.TypefaceCompatUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FontFamilyLoader {
  private FontResourcesParser.FontFileEntry selectBestFont(FontResourcesParser.FamilyEntry family, int style) {
    return selectBestMatch(family.getEntries(), style, new FontFamilyLoader.StyleMatcher<FontResourcesParser.FontFileEntry>() {
      public boolean isItalic(final FontResourcesParser.FontFileEntry entry) {
        return entry.isItalic();
      }

      public int getWeight(final FontResourcesParser.FontFileEntry entry) {
        return entry.getWeight();
      }
    });
  }

  // 按粗细差距与斜体是否一致打分, 取分数最低的一项
  private static <T> T selectBestMatch(T[] entries, int style, FontFamilyLoader.StyleMatcher<T> matcher) {
    // Bit 1 of style is BOLD and bit 2 is ITALIC, as in Typeface, so weight 700 is sought for bold
    // and 400 otherwise.
    int targetWeight = (style & 1) == 0 ? 400 : 700;
    boolean targetItalic = (style & 2) != 0;
    T best = null;
    int bestScore = 2147483647;

    for (T entry : entries) {
      // Score is twice the weight gap plus 1 for an italic mismatch, so weight counts more than
      // slant: for style 3, an italic 400 scores 600 while an upright 700 scores 1 and wins.
      int weightScore = Math.abs(matcher.getWeight(entry) - targetWeight) * 2;
      int score = matcher.isItalic(entry) == targetItalic ? weightScore + 0 : weightScore + 1;
      // The first entry is always taken; later ones replace it only with a strictly lower score,
      // so ties keep the earlier entry and an empty array gives null.
      if (best != null) {
        if (bestScore <= score) {
          continue;
        }
      }

      bestScore = score;
      best = entry;
    }

    return best;
  }

  public Typeface loadFromResource(Context context, Resources resources, int id, String path, int style) {
    File tmpFile = TypefaceCompatUtil.getTempFile(context);
    if (tmpFile == null) {
      return null;
    } else {
      Typeface t = null;

      try {
        if (TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
          t = Typeface.createFromFile(tmpFile.getPath());
        }
      } catch (RuntimeException e) {
        t = null;
      } finally {
        // Deleted once the Typeface has been created from it, whether or not creation succeeded.
        tmpFile.delete();
      }

      return t;
    }
  }

  public Typeface loadFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractHelper.FontInfo[] fonts, int style) {
    if (fonts.length < 1) {
      return null;
    } else {
      // fonts has at least one entry here, so a best match exists.
      FontsContractHelper.FontInfo font = this.findBestFont(fonts, style);
      InputStream is = null;

      try {
        is = context.getContentResolver().openInputStream(font.getUri());
        return this.loadFromStream(context, is);
      } catch (IOException e) {
        return null;
      } finally {
        TypefaceCompatUtil.closeQuietly(is);
      }
    }
  }

  public Typeface loadFromFamily(Context context, FontResourcesParser.FamilyEntry family, Resources resources, int style) {
    FontResourcesParser.FontFileEntry entry = this.selectBestFont(family, style);
    if (entry == null) {
      return null;
    } else {
      Typeface typeface = TypefaceCompat.createFromResourcesFontFile(context, resources, entry.getResourceId(), entry.getFileName(), style);
      return typeface;
    }
  }

  /**
   * Protected so subclasses can change how a provider result is chosen.
   */
  protected FontsContractHelper.FontInfo findBestFont(FontsContractHelper.FontInfo[] fonts, int style) {
    return selectBestMatch(fonts, style, new FontFamilyLoader.StyleMatcher<FontsContractHelper.FontInfo>() {
      public boolean isItalic(final FontsContractHelper.FontInfo fontInfo) {
        return fontInfo.isItalic();
      }

      public int getWeight(final FontsContractHelper.FontInfo fontInfo) {
        return fontInfo.getWeight();
      }
    });
  }

  protected Typeface loadFromStream(Context context, InputStream is) {
    File file = TypefaceCompatUtil.getTempFile(context);
    if (file == null) {
      return null;
    } else {
      Typeface t = null;

      try {
        if (TypefaceCompatUtil.copyToFile(file, is)) {
          t = Typeface.createFromFile(file.getPath());
        }
      } catch (RuntimeException e) {
        t = null;
      } finally {
        file.delete();
      }

      return t;
    }
  }

  interface StyleMatcher<T> {
    boolean isItalic(T item);

    int getWeight(T item);
  }
}
