#!/usr/bin/perl
# Rewrite AAR res/ trees (already copied under ARGV[0]/<lib>/) so that Debian's aapt v1 (API 29)
# accepts what AGP's aapt2 accepts. Usage: fix-res.pl <dir-with-one-res-tree-per-lib>
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $root = shift or die "usage: $0 DIR\n";

# 1. folders qualified for API 30+ (values-v31, color-v31, drawable-v34...) only hold things
#    (android:lStar, @android:color/system_*, new window attrs) unknown to API-29 framework-res
opendir(my $rd, $root) or die; my @libs = grep { !/^\./ } readdir $rd; closedir $rd;
for my $lib (@libs) {
  opendir(my $d, "$root/$lib") or next;
  for my $t (grep { /-v(3\d|[4-9]\d)(-|$)/ } readdir $d) { remove_tree("$root/$lib/$t"); }
  closedir $d;
}

my @files;
find(sub { push @files, $File::Find::name if /\.xml$/ }, $root);
sub slurp { local $/; open(my $f, '<', $_[0]) or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spit  { open(my $f, '>', $_[0]) or die "$_[0]: $!"; print $f $_[1]; close $f }

# 2. collect aapt2 <macro name="x">value</macro> definitions (material 1.7+) to inline them
my %macro;
for my $f (grep { m{/values[^/]*/[^/]+\.xml$} } @files) {
  my $s = slurp($f);
  while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $macro{$1} = $2; }
}
for (1..5) { for my $k (keys %macro) { $macro{$k} =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; } }

for my $f (@files) {
  my $s = slurp($f); my $o = $s;
  # 2b. inline macros, drop their definitions
  $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}sg;
  $s =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge;
  # 3. <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
  $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $s =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  # 4. framework attrs re-declared with a format inside declare-styleable (constraintlayout 2.1):
  #    aapt v1 says 'Attribute "android:translationX" has already been defined'
  $s =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
  $s =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
  # 5. API-31 android:lStar (androidx.core ColorStateListItem, color state lists)
  $s =~ s{\s*<attr\s+name="android:lStar"\s*/>}{}g;
  $s =~ s{\s*<item\s+name="android:lStar">[^<]*</item>}{}g;
  $s =~ s{\s+android:lStar="[^"]*"}{}g;
  # 5b. fraction in <dimen> (material: <dimen name="m3_fab_corner_size">30%</dimen>):
  #     aapt v1 'Fraction types not allowed' -> the <item type="dimen"> form appcompat uses
  $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  # 6. forward @id/x references in layouts (aapt2 resolves them, aapt v1 says "No resource found"):
  #    use @+id/x, which declares the id if needed
  $s =~ s{="\@id/}{="\@+id/}g unless $f =~ m{/values[^/]*/};
  spit($f, $s) if $s ne $o;
}
