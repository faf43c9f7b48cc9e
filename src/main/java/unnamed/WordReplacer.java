/*
 * Keeps a character trie whose terminal nodes hold replacement text, and rewrites text by walking
 * it. addReplacement and insertChars add words. replace consumes input one char at a time from the
 * root. When it reaches a terminal node it emits that node's value and returns to the root. On a
 * miss it copies the pending chars verbatim. For every input char it records its output position
 * in offsets, and it sets flags for matched chars. The state field carries digit and year context
 * from one match to the next.
 */
package unnamed;

import com.tencent.wework.enterprise.todo.util.TreeNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Trie of words with replacement text. replace rewrites matched words and reports, per input
 * char, flags and its position in the output; 十 is turned into digits.
 */
public class WordReplacer {
   /**
    * Root node labelled '#'; its label is never matched, only its children.
    */
   public final TableUtils table;
   /**
    * The numerals 零 through 九 plus 两; a matched word whose last char is among them sets the digit
    * bit.
    */
   private static Set<Character> CHINESE_DIGITS = new HashSet<>();
   /**
    * Bit 1 marks a digit word, 0x10, 0x20 and 0x40 track 十 handling, and 0x100 marks the year
    * mark. The state is kept between replace calls and reset only by a mismatch.
    */
   private int state;

   static {
      CHINESE_DIGITS.add('零');
      CHINESE_DIGITS.add('一');
      CHINESE_DIGITS.add('二');
      CHINESE_DIGITS.add('两');
      CHINESE_DIGITS.add('三');
      CHINESE_DIGITS.add('四');
      CHINESE_DIGITS.add('五');
      CHINESE_DIGITS.add('六');
      CHINESE_DIGITS.add('七');
      CHINESE_DIGITS.add('八');
      CHINESE_DIGITS.add('九');
   }

   public WordReplacer() {
      this.state = 0;
      this.table = new TableUtils('#', "", TreeNode.Type.INTERNAL);
   }

   public static boolean addReplacement(WordReplacer replacer, String word, String value) {
      // Returns false when any argument is null.
      return replacer != null && word != null && value != null ? insertChars(replacer, word.toCharArray(), value) : false;
   }

   /**
    * Follows the existing path, then adds nodes for the rest of the word and marks the last node
    * terminal with the value. Re-inserting a word overwrites its value, and a prefix of an
    * existing word just marks that existing node. An empty word leaves node null and returns
    * false.
    */
   public static boolean insertChars(WordReplacer replacer, char[] chars, String value) {
      int length;
      TableUtils parent;
      if (replacer != null && chars != null && value != null) {
         parent = replacer.table;
         length = chars.length;
      } else {
         Logger2.error("jdoe:NormalizerTree", new Object[]{"insert null"});
         return false;
      }

      TableUtils node = null;
      int index = 0;

      // Follow the existing path as far as it goes
      for (; index != length; ++index) {
         node = parent.children.get(chars[index]);
         if (node == null) {
            break;
         }

         parent = node;
      }

      // Add nodes for the rest of the word
      while (index < length) {
         node = new TableUtils(chars[index], "", TreeNode.Type.INTERNAL);
         parent.children.put(node.label, node);
         parent = node;
         ++index;
      }

      if (node != null) {
         node.nodeType = TreeNode.Type.AVAILABLE;
         node.value = value.toCharArray();
         return true;
      } else {
         return false;
      }
   }

   public String replace(String text, short[] flags, short[] offsets) {
      // Returns null after logging unless flags and offsets match the text's length. Matching is
      // greedy on the first terminal node, so a longer word sharing that prefix can never match.
      if (text != null && flags != null && offsets != null && text.length() == flags.length && text.length() == offsets.length) {
         StringBuilder builder = new StringBuilder();
         char[] chars = text.toCharArray();
         int length = chars.length;
         if (length == 0) {
            return "";
         } else {
            TableUtils node = this.table;
            int matched = 0;

            for (int index = 0; index != length; ++index) {
               node = node.children.get(chars[index]);
               if (node == null) {
                  // No match: copy the pending prefix and the current char as they are
                  int offset = (short)builder.length();

                  for (int start = index - matched; start != index; ++start) {
                     builder.append(chars[start]);
                     offsets[start] = (short)offset++;
                  }

                  builder.append(chars[index]);
                  offsets[index] = (short)offset;
                  node = this.table;
                  this.state = 0;
                  matched = 0;
               } else {
                  ++matched;
                  if (TreeNode.Type.AVAILABLE != node.nodeType) {
                     continue;
                  }

                  // Bit 1: last word was a digit; 0x100: last word was the year mark
                  if ('十' == node.label) {
                     int current = this.state;
                     if ((current & 1) == 1) {
                        this.state = current | 49;
                     }

                     if (index < length - 1 && CHINESE_DIGITS.contains(chars[index + 1])) {
                        this.state |= 81;
                     }

                     this.state |= 17;
                  } else {
                     // -114 clears bits 0x1, 0x10, 0x20 and 0x40; bit 0x1 is then set again only
                     // for a numeral.
                     this.state &= -114;
                     if (CHINESE_DIGITS.contains(node.label)) {
                        this.state |= 1;
                     } else {
                        this.state &= -2;
                     }
                  }

                  if ('年' == node.label) {
                     this.state |= 256;
                  } else {
                     // -257 clears 0x100.
                     this.state &= -257;
                  }

                  int offset = (short)builder.length();

                  // Every char of the matched word gets flag 1, plus 0x100 when the state has the
                  // digit bit and 0x200 after the year mark, and all share the offset where the
                  // replacement starts.
                  for (int pos = index; pos != index - matched; --pos) {
                     flags[pos] = 1;
                     if ((this.state & 1) == 1) {
                        flags[pos] = (short)(flags[pos] | 256);
                     }

                     if ((this.state & 256) == 256) {
                        flags[pos] = (short)(flags[pos] | 512);
                     }

                     offsets[pos] = (short)offset;
                  }

                  if ('十' == node.label) {
                     if ((this.state & 49) != 49) {
                        builder.append('1');
                     }

                     if ((this.state & 81) != 81) {
                        builder.append('0');
                     }
                  } else if ((this.state & 1) == 1 && builder.length() > 0 && '周' == builder.charAt(builder.length() - 1)) {
                     builder.append(node.value);
                     this.state &= -2;
                  } else {
                     builder.append(node.value);
                  }

                  node = this.table;
                  matched = 0;
               }
            }

            // Copy a trailing pending prefix as it is
            int tail = (short)builder.length();
            for (int start = length - matched; start != length; ++start) {
               builder.append(chars[start]);
               offsets[start] = (short)tail++;
            }

            return builder.toString();
         }
      } else {
         Logger2.error("jdoe:NormalizerTree", new Object[]{"null argument or bad length, MUST be equal length"});
         return null;
      }
   }
}
