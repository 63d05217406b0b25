/*
 * Draws a bitmap in a fixed rectangle and wraps plain text around it, laying out and painting the
 * text itself; onDraw never calls the inherited drawing. Setting the bitmap, text, color or size
 * stores the value, recomputes the bitmap frame where relevant and requests layout. onMeasure then
 * rebuilds the list of positioned lines by walking the text one character at a time against that
 * frame, and onDraw paints the bitmap and those lines. The line list and the two-slot size array
 * are shared between measuring and drawing, so drawing shows whatever the last measure pass
 * produced.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class FloatImageText extends AppCompatTextView {
    private String mText;
    private Bitmap mBitmap;
    private Paint mPaint;
    /**
     * Where the bitmap is drawn, and what the text flows around, in view pixels; empty when there
     * is no bitmap.
     */
    private final Rect bitmapFrame=new Rect();
    /**
     * Scratch rectangle filled by getTextBounds on each step of the split.
     */
    private final Rect tmp=new Rect();
    private int mTargetDentity=DisplayMetrics.DENSITY_DEFAULT;
    private ArrayList<TextLine> mTextLines;
    /**
     * Output of measureAndSplitText, read by onMeasure directly after the call.
     */
    private final int[] textSizes=new int[2];
    private int textColor= Color.BLACK;
    /**
     * Field initializers run after the superclass constructor, so getResources() is already usable
     * here.
     */
    private int textSize=sp2px(14);
    public FloatImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    public FloatImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatImageText(Context context) {
        this(context, null);
    }
    /**
     * Reached from every constructor through the three-argument one; mPaint is the paint used for
     * both measuring and drawing.
     */
    private void init(){
        mTargetDentity=getResources().getDisplayMetrics().densityDpi;
        mTextLines=new ArrayList<>();
        mPaint=new Paint();
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);
    }
    public int sp2px(int size){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,size,getResources().getDisplayMetrics());
    }
    public int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth=bitmapFrame.width();
        int desiredHeight=bitmapFrame.height();
        if (mText!=null&&mText.length()>0) {
            // measureAndSplitText appends to the list, so it must be emptied first or lines from
            // earlier passes would be drawn again.
            mTextLines.clear();
            // Resolves to the spec size under AT_MOST or EXACTLY, and to Integer.MAX_VALUE under
            // UNSPECIFIED, where only the bitmap rules limit line width.
            int textMaxWidth=resolveSize(Integer.MAX_VALUE, widthMeasureSpec);
            measureAndSplitText(mPaint,mText,textMaxWidth);
            int mTextWidth=textSizes[0];
            int mTextHeight=textSizes[1];
            // Width is the frame width plus the widest line, e.g. 87 + 200 = 287 px; height is the
            // taller of frame and text.
            desiredWidth+=mTextWidth;
            if (desiredHeight<mTextHeight) {
                desiredHeight=mTextHeight;
            }

        }
        int measuredWidth=Math.max(desiredWidth,getSuggestedMinimumWidth());
        int measuredHeight=Math.max(desiredHeight,getSuggestedMinimumHeight());
        // Ten extra pixels are added to the height before it is resolved against the spec.
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight+10, heightMeasureSpec));
    }
    /**
     * Maximum number of lines to draw, with -1 meaning no limit; only onDraw reads it, so
     * measuring still counts every line.
     */
    private int lines=-1;

    @Override
    public void setLines(int lines) {
        // Stores the limit here only; the inherited setLines is not called.
        this.lines = lines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is scaled into bitmapFrame, so its own pixel size does not matter.
        if (mBitmap!=null)
            canvas.drawBitmap(mBitmap, null, bitmapFrame, null);
        // With lines=2 and 5 split lines, max is 2; a limit above the count draws every line.
        int max=lines>-1?Math.min(lines, mTextLines.size()):mTextLines.size();
        for (int i=0;i<max;i++){
            TextLine textLine=mTextLines.get(i);
            // The last drawn line ends in "..." only when its length is at least lines and the
            // text has 10 or more lines; with lines at -1 the length test always passes. Example:
            // lines=3 and 12 lines gives a third line ending in "...". Only the drawn text changes;
            // the stored line keeps its characters.
            String text=textLine.text;
            if (i==max-1&&textLine.text.length()>=lines&& mTextLines.size()>=10) {
                text=textLine.text.substring(0, textLine.text.length()-1)+"...";
            }
            //draw text
            canvas.drawText(text, textLine.x, textLine.y, mPaint);
        }
        System.out.println(mTextLines);
        
    }
    public void setImageBitmap(Bitmap bitmap){
        setImageBitmap(bitmap, null);
    }
    public void setImageBitmap(Bitmap bitmap,int offsetX,int offsetY){
        setImageBitmap(bitmap, new Rect(offsetX, offsetY, 0, 0));
    }
    /**
     * 自定义图片大小
     * @param bitmap
     * @param offsetX
     * @param offsetY
     * @param width
     * @param height
     */
    public void setImageBitmapWithSize(Bitmap bitmap,int offsetX,int offsetY,int width,int height){
        // Right and bottom are 0 here, so computeBitmapSize sizes the frame from offsetX, offsetY
        // with the given width and height.
        setImageBitmap(bitmap, new Rect(offsetX, offsetY, 0, 0),width,height);
    }
    /**
     * padding is used as the frame itself, in view coordinates; if its right and bottom are both
     * 0, only its left and top count and the frame becomes 87 by 87 from there.
     */
    public void setImageBitmap(Bitmap bitmap,Rect padding){
        mBitmap=bitmap;
        computeBitmapSize(padding);
        // requestLayout makes onMeasure split the text again around the new frame; invalidate
        // repaints.
        requestLayout();
        invalidate();
    }
    public void setImageBitmap(Bitmap bitmap,Rect padding,int width,int height){
        mBitmap=bitmap;
        computeBitmapSize(padding,width,height);
        requestLayout();
        invalidate();
    }
    /**
     * Takes a String, so this overloads rather than overrides the TextView setText(CharSequence);
     * only text passed here is laid out and drawn.
     */
    public void setText(String text){
        mText=text;
        requestLayout();
        invalidate();
    }
    @Override
    public void setTextColor(int color){
        textColor=color;
        mPaint.setColor(textColor);
        requestLayout();
        invalidate();
    }
    /**
     * Default Unit=DIP
     * @param size
     */
    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
    public void setTextSize(int unit, int size) {
        // An unknown unit leaves textSize unchanged, but the paint and layout are still refreshed.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                textSize=size;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                textSize=dp2px(size);
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                textSize=sp2px(size);
                break;
            default:
                break;
        }
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }
    private void computeBitmapSize(Rect padding,int width,int height){
        
        // With padding null the frame keeps its earlier left and top, so an earlier offset carries
        // over; with no bitmap the frame becomes all zeros.
        if (padding!=null) {
            bitmapFrame.set(padding);
        }
        if (mBitmap!=null) {
            if (padding==null||(padding.right==0&&padding.bottom==0)) {//不设置padding时使用传入的width/height
                bitmapFrame.set(bitmapFrame.left, bitmapFrame.top, bitmapFrame.left+width, bitmapFrame.top+height);
            }
        }else {
            bitmapFrame.setEmpty();
        }
    }
    private void computeBitmapSize(Rect padding){
        if (padding!=null) {
          bitmapFrame.set(padding);  
        }
        if (mBitmap!=null) {
            if (padding==null||(padding.right==0&&padding.bottom==0)) {//不设置padding时使用默认大小
                    // Example: an offset of (10, 20) gives the frame (10, 20, 97, 107).
                    bitmapFrame.set(bitmapFrame.left, bitmapFrame.top, bitmapFrame.left+87, bitmapFrame.top+87);
            }
        }else {
            bitmapFrame.setEmpty();
        }
    }
    private void measureAndSplitText(Paint paint, String text, int width){
        // Metrics come from mPaint, not from the paint argument; onMeasure passes mPaint, so the
        // two agree.
        Paint.FontMetrics metrics=mPaint.getFontMetrics();
        // Height of one line from the font's top to bottom extent; every row advances by this.
        int lineHeight=(int) (metrics.bottom-metrics.top);
        // isFirstLine false marks a segment left of the image, which shares its row with the
        // segment to its right.
        boolean isFirstLine=true;
        // isFirst marks the start of a new line, when placement against the image is chosen again.
        boolean isFirst=true;
        int offsetY=0;
        int offsetX=0;
        int startIndex=0;
        int endIndex=0;
        int textLength=text.length();
        int maxTextWidth=width;
        // A copy, so the layout never changes bitmapFrame.
        Rect previous=new Rect(bitmapFrame);
        int currentWidth;
        while (startIndex<textLength) {
            // Grows by one character per step; text[startIndex, endIndex) is the candidate line
            // measured on each step.
            endIndex+=1;
            // Once endIndex reaches the end, the remainder is emitted below without a width check.
            if (endIndex!=textLength) {
                Log.d("gc", "offsetY--------- = " + previous.bottom);
                paint.getTextBounds(text, startIndex, endIndex, tmp);
                currentWidth=tmp.width();
                // 换行后重新计算当前行的起始位置和可用宽度
                if (isFirst) {
                    // The image starts above this row's bottom edge (offsetY + lineHeight), so the
                    // row may meet it.
                    if (previous.top<offsetY+lineHeight) {//当前行与图片重叠
                        // Left of the image is tried only for a row's first segment, only while
                        // the image covers the row's bottom and only if its left edge leaves room
                        // for the measured prefix.
                        if (isFirstLine&&previous.bottom>=(offsetY+lineHeight)&&(previous.left>=currentWidth)) {//大于下一个文字宽度放在裁剪左侧
                            isFirst=false;
                            isFirstLine=false;
                            offsetX=0;
                            maxTextWidth=previous.left;
                        }else if (previous.bottom>=(offsetY+lineHeight)&&((width-previous.right)>=currentWidth)) {//大于下一个文字宽度放在裁剪右侧
                            offsetX=previous.right;
                            maxTextWidth=width-previous.right;
                            isFirst=false;
                            isFirstLine=true;
                        }else if (previous.bottom>=(offsetY+lineHeight)&&((width-previous.right)<currentWidth)) {
                            offsetX=0;
                            isFirst=false;
                            isFirstLine=true;
                            maxTextWidth=previous.left;
                            offsetY+=lineHeight;
                        }else {
                            offsetX=0;
                            if (offsetY<previous.bottom) {//文字移到图片下方
                                offsetY=previous.bottom;
                            }
                            isFirst=false;
                            isFirstLine=true;
                            maxTextWidth=width;
                        }
                    }else {
                        isFirst=false;
                        isFirstLine=true;
                        offsetX=0;
                        maxTextWidth=width;
                    }
                }
                Log.d("gc", "offsetY1 = " + offsetY);
                // The last character added does not fit, so the line ends before it and that
                // character starts the next line.
                if (currentWidth>maxTextWidth) {//width
                    TextLine textLine=new TextLine();
                    textLine.text=text.substring(startIndex, endIndex-1);//document(,] 
                    textLine.x=offsetX;
                    mTextLines.add(textLine);
                    // A row's closing segment advances offsetY and uses it as the baseline; a
                    // left-of-image segment draws one line lower without advancing, so the next
                    // segment, right of the image, shares the same row.
                    if (isFirstLine) {
                        offsetY+=lineHeight;
                        textLine.y=offsetY;
                        Log.d("gc", "offsetY1 = " + offsetY +" ^^^^^^^^^^^^^lineHeight = " + lineHeight);
                    }else {
                        textLine.y=offsetY+lineHeight;    
                        Log.d("gc", "offsetY2 = " + offsetY +" ^^^^^^^^^^^^^lineHeight = " + lineHeight);
                    }   
                    // endIndex is not reset, so the next step measures two characters from the new
                    // start.
                    startIndex=endIndex-1;
                    
                    // Forces placement against the image to be chosen again for the new line.
                    isFirst=true;
                }
                continue;
            }
            // Emits the remaining characters, including the final one, as the last line.
            if (startIndex<=textLength-1) {
                if (isFirstLine) {
                    offsetY+=lineHeight;
                }
                TextLine textLine=new TextLine();
                textLine.text=text.substring(startIndex, endIndex);
                textLine.x=offsetX;
                textLine.y=offsetY;
                mTextLines.add(textLine);
            }
            break;
        }
        // The width reported to onMeasure is the widest line's, the height the last line's baseline
        // offset.
        textSizes[0]=0;
        for (TextLine line : mTextLines) {
            textSizes[0]=Math.max(textSizes[0], (int) Math.ceil(paint.measureText(line.text)));
        }
        textSizes[1]=offsetY;
        
    }
    /**
     * One laid-out line: its characters, its left x and the baseline y passed to drawText, all in
     * view pixels.
     */
    class TextLine{
        String text;
        int x;
        int y;
        @Override
        public String toString() {
            return "TextLine [text=" + text + ", x=" + x + ", y=" + y + "]";
        }
    }
    
}
