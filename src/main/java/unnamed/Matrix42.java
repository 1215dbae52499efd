/*
 * Holds a 3-by-4 float transform and edits it in place: rows m0x, m1x and m2x, with columns 0 to 2
 * as the linear part and column 3 as the translation. A new instance starts as the identity. The
 * translate methods add to column 3, and each rotation mixes two whole rows, translation column
 * included. Treating points as columns (x, y, z, 1), every step therefore applies after what the
 * matrix already holds. Many methods repeat identical arithmetic under different names, and the
 * variants that take an extra int or byte rethrow failures through ExceptionWrapper.wrap.
 */
package unnamed;

public class Matrix42
{
  /**
   * Fields are named m<row><column>, so m03, m13 and m23 form the translation column, and the text
   * methods print row 0, then row 1, then row 2.
   */
  float m11;
  float m10;
  float m12;
  float m22;
  float m20;
  float m02;
  float m21;
  float m03;
  float m23;
  float m00;
  float m13;
  float m01;

  static
  {
    new Matrix42();
  }

  public Matrix42()
  {
    // Java would otherwise leave all twelve floats at 0.0, which would make the linear part
    // collapse every point onto the translation; reset writes the identity instead.
    reset((byte)32);
  }

  void reset(byte temp)
  {
    try
    {
      // Writes the identity: zero translation and off-diagonal terms, and ones on the diagonal
      // m00, m11, m22. The byte argument is not read.
      this.m23 = 0.0F;
      this.m13 = 0.0F;
      this.m03 = 0.0F;

      this.m12 = 0.0F;
      this.m02 = 0.0F;

      this.m21 = 0.0F;
      this.m01 = 0.0F;

      this.m20 = 0.0F;
      this.m10 = 0.0F;

      this.m22 = 1.0F;
      this.m11 = 1.0F;
      this.m00 = 1.0F;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw ExceptionWrapper.wrap(localRuntimeException, "qn.ab(" + ')');
    }
  }

  void rotateXAlt(float angle)
  {
    // The angle is in radians, as Math.cos and Math.sin expect; both double results are narrowed
    // to float once and reused for all four columns.
    float cos = (float)Math.cos(angle);

    float sin = (float)Math.sin(angle);

    // Row 0 is saved because its new value is written before row 1 is computed, and row 1 needs
    // the old one. Row 1 is read on the right-hand side before its own assignment, so it needs no
    // copy.
    float oldM00 = this.m00;
    float oldM01 = this.m01;
    float oldM02 = this.m02;
    float oldM03 = this.m03;

    // Left-multiplies rows 0 and 1 by [[cos, -sin], [sin, cos]]. Example with only m03 = 1 set and
    // angle pi/2: m03 becomes 1*0 - 0*1 = 0 and m13 becomes 1*1 + 0 = 1, so the translation turns
    // as well, within float rounding of cos(pi/2).
    this.m00 = (oldM00 * cos - this.m10 * sin);
    this.m10 = (oldM00 * sin + this.m10 * cos);

    this.m01 = (oldM01 * cos - this.m11 * sin);
    this.m11 = (oldM01 * sin + this.m11 * cos);

    this.m02 = (oldM02 * cos - this.m12 * sin);
    this.m12 = (oldM02 * sin + this.m12 * cos);

    this.m03 = (oldM03 * cos - this.m13 * sin);
    this.m13 = (oldM03 * sin + this.m13 * cos);
  }

  void rotateXTwo(float angle)
  {
    // Same row 0 and row 1 mixing as rotateXAlt, step for step.
    float cos = (float)Math.cos(angle);

    float sin = (float)Math.sin(angle);

    float oldM00 = this.m00;
    float oldM01 = this.m01;
    float oldM02 = this.m02;
    float oldM03 = this.m03;

    this.m00 = (oldM00 * cos - this.m10 * sin);
    this.m10 = (oldM00 * sin + this.m10 * cos);

    this.m01 = (oldM01 * cos - this.m11 * sin);
    this.m11 = (oldM01 * sin + this.m11 * cos);

    this.m02 = (oldM02 * cos - this.m12 * sin);
    this.m12 = (oldM02 * sin + this.m12 * cos);

    this.m03 = (oldM03 * cos - this.m13 * sin);
    this.m13 = (oldM03 * sin + this.m13 * cos);
  }

  void rotateXThree(float angle)
  {
    // Same row 0 and row 1 mixing as rotateXAlt, step for step.
    float cos = (float)Math.cos(angle);

    float sin = (float)Math.sin(angle);

    float oldM00 = this.m00;
    float oldM01 = this.m01;
    float oldM02 = this.m02;
    float oldM03 = this.m03;

    this.m00 = (oldM00 * cos - this.m10 * sin);
    this.m10 = (oldM00 * sin + this.m10 * cos);

    this.m01 = (oldM01 * cos - this.m11 * sin);
    this.m11 = (oldM01 * sin + this.m11 * cos);

    this.m02 = (oldM02 * cos - this.m12 * sin);
    this.m12 = (oldM02 * sin + this.m12 * cos);

    this.m03 = (oldM03 * cos - this.m13 * sin);
    this.m13 = (oldM03 * sin + this.m13 * cos);
  }

  public void translate(float tx, float ty, float tz)
  {
    // Adds only to column 3, so the shift lands after the linear part. For example, identity
    // followed by translate(2, 0, 5) maps the point (1, 1, 1) to (3, 1, 6).
    this.m03 += tx;
    this.m13 += ty;
    this.m23 += tz;
  }

  public void translateBy(float tx, float ty, float tz)
  {
    // Same effect as translate.
    this.m03 += tx;
    this.m13 += ty;
    this.m23 += tz;
  }

  public void rotateX(float angle, int temp)
  {
    try
    {
      // Unlike the other rotations, this mixes rows 0 and 2: new row 0 = cos*row0 + sin*row2 and
      // new row 2 = cos*row2 - sin*row0. At angle pi/2, row 0 becomes the old row 2 and row 2
      // becomes the negated old row 0. The int argument is not read.
      float cos = (float)Math.cos(angle);

      float sin = (float)Math.sin(angle);

      // Only row 0 needs saving, because on each pair of lines row 2 is read before it is
      // overwritten.
      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldM03 = this.m03;

      this.m00 = (cos * oldM00 + sin * this.m20);
      this.m20 = (this.m20 * cos - sin * oldM00);

      this.m01 = (this.m21 * sin + cos * oldM01);
      this.m21 = (this.m21 * cos - sin * oldM01);

      this.m02 = (oldM02 * cos + this.m22 * sin);
      this.m22 = (this.m22 * cos - oldM02 * sin);

      this.m03 = (cos * oldM03 + sin * this.m23);
      this.m23 = (cos * this.m23 - oldM03 * sin);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw ExceptionWrapper.wrap(localRuntimeException, "qn.at(" + ')');
    }
  }

  void rotateXChecked(float angle,int temp)
  {
    try
    {
      // Same rows 0 and 1 mixing as rotateXAlt; the int argument is not read.
      float cos = (float)Math.cos(angle);

      float sin = (float)Math.sin(angle);

      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldM03 = this.m03;

      this.m00 = (oldM00 * cos - this.m10 * sin);
      this.m10 = (oldM00 * sin + this.m10 * cos);

      this.m01 = (oldM01 * cos - this.m11 * sin);
      this.m11 = (oldM01 * sin + this.m11 * cos);

      this.m02 = (oldM02 * cos - this.m12 * sin);
      this.m12 = (oldM02 * sin + this.m12 * cos);

      this.m03 = (oldM03 * cos - this.m13 * sin);
      this.m13 = (oldM03 * sin + this.m13 * cos);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw ExceptionWrapper.wrap(localRuntimeException, "qn.ae(" + ')');
    }
  }

  public void translateVec(float x, float y, float z)
  {
    // Same effect as translate.
    this.m03 = (this.m03 + x);
    this.m13 = (this.m13 + y);
    this.m23 = (this.m23 + z);
  }

  public void translateChecked(float tx, float ty, float tz,int temp)
  {
    try
    {
      // Same effect as translate; the int argument is not read.
      this.m03 += tx;
      this.m13 += ty;
      this.m23 += tz;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw ExceptionWrapper.wrap(localRuntimeException, "qn.ao(" + ')');
    }
  }

  public void translateAlt(float x, float y, float z)
  {
    // Same effect as translate.
    this.m03 = (this.m03 + x);
    this.m13 = (this.m13 + y);
    this.m23 = (this.m23 + z);
  }

  public void rotateZ(float angle)
  {
    // Mixes rows 1 and 2 and leaves row 0 alone: new row 1 = cos*row1 - sin*row2 and new row 2 =
    // sin*row1 + cos*row2. Example with only m13 = 1 and angle pi/2: m13 becomes 0 and m23 becomes
    // 1.
    float cos = (float)Math.cos(angle);

    float sin = (float)Math.sin(angle);

    // Row 1 is copied because it is rewritten first; row 2 is always read before its own
    // assignment.
    float oldM10 = this.m10;
    float oldM11 = this.m11;
    float oldM12 = this.m12;
    float oldM13 = this.m13;

    this.m10 = (oldM10 * cos - this.m20 * sin);
    this.m20 = (this.m20 * cos + oldM10 * sin);

    this.m11 = (oldM11 * cos - this.m21 * sin);
    this.m21 = (sin * oldM11 + this.m21 * cos);

    this.m12 = (oldM12 * cos - this.m22 * sin);
    this.m22 = (oldM12 * sin + this.m22 * cos);

    this.m13 = (oldM13 * cos - this.m23 * sin);
    this.m23 = (cos * this.m23 + oldM13 * sin);
  }

  public void rotateZAlt(float angle)
  {
    // Same arithmetic as rotateZ.
    float cos = (float)Math.cos(angle);

    float sin = (float)Math.sin(angle);

    float oldM10 = this.m10;
    float oldM11 = this.m11;
    float oldM12 = this.m12;
    float oldM13 = this.m13;

    this.m10 = (oldM10 * cos - this.m20 * sin);
    this.m20 = (this.m20 * cos + oldM10 * sin);

    this.m11 = (oldM11 * cos - this.m21 * sin);
    this.m21 = (sin * oldM11 + this.m21 * cos);

    this.m12 = (oldM12 * cos - this.m22 * sin);
    this.m22 = (oldM12 * sin + this.m22 * cos);

    this.m13 = (oldM13 * cos - this.m23 * sin);
    this.m23 = (cos * this.m23 + oldM13 * sin);
  }

  public void rotateZChecked(float angle, int temp)
  {
    try
    {
      // Same arithmetic as rotateZ; the int argument is not read.
      float cos = (float)Math.cos(angle);

      float sin = (float)Math.sin(angle);

      float oldM10 = this.m10;
      float oldM11 = this.m11;
      float oldM12 = this.m12;
      float oldM13 = this.m13;

      this.m10 = (oldM10 * cos - this.m20 * sin);
      this.m20 = (this.m20 * cos + oldM10 * sin);

      this.m11 = (oldM11 * cos - this.m21 * sin);
      this.m21 = (sin * oldM11 + this.m21 * cos);

      this.m12 = (oldM12 * cos - this.m22 * sin);
      this.m22 = (oldM12 * sin + this.m22 * cos);

      this.m13 = (oldM13 * cos - this.m23 * sin);
      this.m23 = (cos * this.m23 + oldM13 * sin);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw ExceptionWrapper.wrap(localRuntimeException, "qn.aw(" + ')');
    }
  }

  void rotateY(float angle)
  {
    // Mixes rows 0 and 1 with the same formulas as rotateXAlt and leaves row 2 untouched.
    float cos = (float)Math.cos(angle);

    float sin = (float)Math.sin(angle);

    float oldM00 = this.m00;
    float oldM01 = this.m01;
    float oldM02 = this.m02;
    float oldM03 = this.m03;

    this.m00 = (oldM00 * cos - this.m10 * sin);
    this.m10 = (oldM00 * sin + this.m10 * cos);

    this.m01 = (oldM01 * cos - this.m11 * sin);
    this.m11 = (oldM01 * sin + this.m11 * cos);

    this.m02 = (oldM02 * cos - this.m12 * sin);
    this.m12 = (oldM02 * sin + this.m12 * cos);

    this.m03 = (oldM03 * cos - this.m13 * sin);
    this.m13 = (oldM03 * sin + this.m13 * cos);
  }

  void reset()
  {
    // Same identity write as reset(byte), without the catch.
    this.m23 = 0.0F;
    this.m13 = 0.0F;
    this.m03 = 0.0F;

    this.m12 = 0.0F;
    this.m02 = 0.0F;

    this.m21 = 0.0F;
    this.m01 = 0.0F;

    this.m20 = 0.0F;
    this.m10 = 0.0F;

    this.m22 = 1.0F;
    this.m11 = 1.0F;
    this.m00 = 1.0F;
  }

  void clearMatrix()
  {
    // Same identity write as reset.
    this.m23 = 0.0F;
    this.m13 = 0.0F;
    this.m03 = 0.0F;

    this.m12 = 0.0F;
    this.m02 = 0.0F;

    this.m21 = 0.0F;
    this.m01 = 0.0F;

    this.m20 = 0.0F;
    this.m10 = 0.0F;

    this.m22 = 1.0F;
    this.m11 = 1.0F;
    this.m00 = 1.0F;
  }

  void setIdentity()
  {
    // Same identity write as reset.
    this.m23 = 0.0F;
    this.m13 = 0.0F;
    this.m03 = 0.0F;

    this.m12 = 0.0F;
    this.m02 = 0.0F;

    this.m21 = 0.0F;
    this.m01 = 0.0F;

    this.m20 = 0.0F;
    this.m10 = 0.0F;

    this.m22 = 1.0F;
    this.m11 = 1.0F;
    this.m00 = 1.0F;
  }

  void resetMatrix()
  {
    // Same identity write as reset.
    this.m23 = 0.0F;
    this.m13 = 0.0F;
    this.m03 = 0.0F;

    this.m12 = 0.0F;
    this.m02 = 0.0F;

    this.m21 = 0.0F;
    this.m01 = 0.0F;

    this.m20 = 0.0F;
    this.m10 = 0.0F;

    this.m22 = 1.0F;
    this.m11 = 1.0F;
    this.m00 = 1.0F;
  }

  public String asFormat()
  {
    // Gives three comma-separated rows joined by newlines, with no trailing newline. The identity
    // prints as 1.0,0.0,0.0,0.0 then 0.0,1.0,0.0,0.0 then 0.0,0.0,1.0,0.0.
    return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
  }

  public String asDisplay()
  {
    // Same text as asFormat.
    return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
  }

  public String asText()
  {
    // Same text as asFormat.
    return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
  }

  public String asPlain()
  {
    // Same text as asFormat.
    return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
  }

  @Override
  public String toString()
  {
    try
    {
      // Same text as asFormat; a failure during concatenation is rethrown through
      // ExceptionWrapper.wrap.
      return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
    }
    catch (RuntimeException localRuntimeException)
    {
      throw ExceptionWrapper.wrap(localRuntimeException, "qn.toString(" + ')');
    }
  }

  public String asString()
  {
    // Same text as asFormat.
    return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
  }
}
